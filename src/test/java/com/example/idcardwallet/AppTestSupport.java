/*
 * Robolectric base for the job tests. The static initializer snapshots each static non-final field
 * of the listed classes once, and the @Before method writes those values back, so every test
 * starts from a fresh process's static state. Helpers start screens through their full lifecycle,
 * follow the intent a screen started, read the latest toast after draining the main looper, seed
 * the "Login" preferences and press keypad keys by adapter position.
 */
package com.example.idcardwallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.example.idcardwallet.Activity.CardListActivity;
import com.example.idcardwallet.Activity.CreatePasswordActivity;
import com.example.idcardwallet.Activity.IdCardActivity;
import com.example.idcardwallet.Activity.MainActivity;
import com.example.idcardwallet.Activity.SettingActivity;
import com.example.idcardwallet.Activity.securityQuestionActivty;
import com.example.idcardwallet.Constants.Constant;
import com.example.idcardwallet.tradingapp.AppUtils;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * Shared by the job tests: resets the app's static state (a fresh process), starts screens the
 * way the calling screen does, and reads what they produce.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {
    protected Application app;

    /** The screens' static state as a fresh process has it, taken before any test runs. */
    private static final Map<Field, Object> FRESH = new HashMap<>();

    static {
        // Only these classes are reset; a static field of any other class keeps its value from one
        // test to the next.
        Class<?>[] stateful = {Constant.class, AppUtils.class, SettingActivity.class, CreatePasswordActivity.class,
                MainActivity.class, IdCardActivity.class, CardListActivity.class, securityQuestionActivty.class};
        try {
            for (Class<?> screen : stateful) {
                for (Field field : screen.getDeclaredFields()) {
                    // Final fields cannot be written back, and compiler-added fields are not
                    // screen state.
                    if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers()) && !field.isSynthetic()) {
                        field.setAccessible(true);
                        // Reading a static field initializes its class first, so the snapshot
                        // holds the values the class starts with.
                        FRESH.put(field, field.get(null));
                    }
                }
            }
        } catch (IllegalAccessException e) {
            // A static initializer cannot throw a checked exception, so it is wrapped.
            throw new ExceptionInInitializerError(e);
        }
    }

    @Before
    public void freshProcess() throws IllegalAccessException {
        app = RuntimeEnvironment.getApplication();
        for (Map.Entry<Field, Object> fresh : FRESH.entrySet()) {
            // Only references are restored: an object held in a field and changed inside a test
            // comes back as that same changed object.
            fresh.getKey().set(null, fresh.getValue());
        }
    }

    protected static <T extends Activity> T start(Class<T> screen) {
        // setup() runs create, start, post-create, resume and makes the screen visible.
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** Starts the screen an activity asked for, with that activity's intent. */
    protected static <T extends Activity> T startNext(Activity from, Class<T> screen) {
        // Uses the started intent, so its extras reach the new screen as they would on a device.
        return Robolectric.buildActivity(screen, next(from, screen)).setup().get();
    }

    protected static Intent next(Activity from, Class<?> screen) {
        // getNextStartedActivity removes the intent from the queue, so each started screen can be
        // followed once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    protected static String toast() {
        // Toasts appear only after posted work on the main looper runs; the result is null when
        // none was shown.
        idle();
        return ShadowToast.getTextOfLatestToast();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected SharedPreferences login() {
        return app.getSharedPreferences("Login", Context.MODE_PRIVATE);
    }

    /** The stored PIN and security question of a user who went through the first launch. */
    protected void registered(String pin, int questionPos, String question, String answer) {
        // commit() writes at once, so a screen started next reads these values.
        login().edit().putString("Psw", pin).putInt("pos", questionPos).putString("Question", question)
                .putString("Answer", answer).commit();
    }

    /** Presses keypad keys: digits, K for OK, C for Clear. */
    protected static void keys(Activity pinScreen, String keys) {
        RecyclerView keypad = pinScreen.findViewById(R.id.RVKeyboard);
        for (char key : keys.toCharArray()) {
            // Digits 1 to 9 sit at positions 0 to 8, OK at 9, 0 at 10 and Clear at 11; for example
            // '5' - '1' gives 4.
            int position = key == 'K' ? 9 : key == 'C' ? 11 : key == '0' ? 10 : key - '1';
            // The key must be laid out, or findViewHolderForAdapterPosition returns null.
            keypad.findViewHolderForAdapterPosition(position).itemView.performClick();
        }
        // Runs the work posted by the clicks before the test checks the results.
        idle();
    }
}
