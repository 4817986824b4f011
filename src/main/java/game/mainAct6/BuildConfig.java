package game.mainAct6;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
