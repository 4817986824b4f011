/*
 * A Robolectric runner that rebuilds the class-loader configuration the base runner makes and
 * changes one rule in it. Every field of the base configuration is copied by reflection into a new
 * one, so what the base runner instruments stays the same. Only shouldAcquire is widened: classes
 * under javax.microedition. (except javax.microedition.khronos.) and javax.wireless. are loaded
 * inside the sandbox, and every other name falls back to the base rule.
 */
package game.mainAct6;

import java.lang.reflect.Field;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric loads every javax.* class outside its sandbox, where android.* has no working
 * graphics; the game's J2ME layer (stubs/javax/microedition, javax/wireless) is Android code, so
 * this runner loads it inside the sandbox like the game's own classes.
 */
public class GameTestRunner extends RobolectricTestRunner {
	public GameTestRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
		InstrumentationConfiguration c = super.createClassLoaderConfig(method);
		// The copied lists and regex keep the base configuration's instrumentation as it was; the
		// anonymous subclass is the only difference.
		return new InstrumentationConfiguration(get(c, "classNameTranslations"), get(c, "interceptedMethods"),
				get(c, "instrumentedPackages"), get(c, "instrumentedClasses"), get(c, "classesToNotAcquire"),
				get(c, "packagesToNotAcquire"), get(c, "classesToNotInstrument"), get(c, "packagesToNotInstrument"),
				(String) get(c, "classesToNotInstrumentRegex")) {
			@Override
			public boolean shouldAcquire(String name) {
				// && binds tighter than ||, so the khronos exclusion limits only the
				// javax.microedition. test; javax.microedition.khronos.* names go to
				// super.shouldAcquire.
				return name.startsWith("javax.microedition.") && !name.startsWith("javax.microedition.khronos.")
						|| name.startsWith("javax.wireless.") || super.shouldAcquire(name);
			}
		};
	}

	@SuppressWarnings("unchecked")
	private static <T> T get(InstrumentationConfiguration c, String name) {
		try {
			Field f = InstrumentationConfiguration.class.getDeclaredField(name);
			f.setAccessible(true);
			return (T) f.get(c);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
