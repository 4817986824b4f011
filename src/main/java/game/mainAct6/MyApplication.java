/*
 * Calls Helper.install on the application as soon as the base context is attached, before onCreate
 * runs.
 */
package game.mainAct6;

import android.app.Application;
import android.content.Context;

import com.secneo.mmb.Helper;

public class MyApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        Helper.install(MyApplication.this);
    }

}
