/*
 * Walks the PIN screen and the security question screen through first launch, unlock, forgotten
 * PIN and the two changes made from settings. Each test types on the keypad and checks the screen
 * titles, toasts, the values saved in the login preferences and the activity each step opens.
 * Tests that need an existing account seed it with registered before starting the PIN screen.
 */
package com.example.idcardwallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.idcardwallet.Activity.CreatePasswordActivity;
import com.example.idcardwallet.Activity.MainActivity;
import com.example.idcardwallet.Activity.SettingActivity;
import com.example.idcardwallet.Activity.securityQuestionActivty;

import org.junit.Test;

/** Jobs 1 to 6: the PIN, the security question, unlock, forgot, change PIN, change question. */
public class PinJobsTest extends AppTestSupport {
    private static final String FRIEND = "What is the name of your favorite friend?";
    /**
     * Must equal the spinner entry at position 2, the one these tests pick.
     */
    private static final String MOVIE = "What is your favorite movie?";

    private static String title(Activity pinScreen) {
        return ((TextView) pinScreen.findViewById(R.id.TVPassword)).getText().toString();
    }

    private static void answer(Activity questionScreen, int questionPos, String answer) {
        ((Spinner) questionScreen.findViewById(R.id.SpinnerQuestion)).setSelection(questionPos);
        // Spinner selection is reported through a posted callback, so the queue is run before the
        // answer is typed and Next is clicked.
        idle();
        ((EditText) questionScreen.findViewById(R.id.ETAnswer)).setText(answer);
        questionScreen.findViewById(R.id.IVNext).performClick();
    }

    @Test
    public void firstLaunchCreatesPin() {
        CreatePasswordActivity pin = start(CreatePasswordActivity.class);
        // The first four digits fill the first field and switch the title to the re-entry prompt.
        keys(pin, "1234");
        assertEquals("Re-Enter 4 Digits Password", title(pin));
        keys(pin, "1234");
        next(pin, securityQuestionActivty.class);
    }

    @Test
    public void keypadClearsAndRefusesMismatchedReEntry() {
        CreatePasswordActivity pin = start(CreatePasswordActivity.class);
        keys(pin, "C");
        assertEquals("Empty", toast());
        // C removes the last digit, so "12C" leaves "1" and the re-entry field stays empty.
        keys(pin, "12C");
        assertEquals("1", ((EditText) pin.findViewById(R.id.ETPassword)).getText().toString());
        assertEquals("", ((EditText) pin.findViewById(R.id.ETPassword2)).getText().toString());
        // "234" completes 1234; the next four digits, 5678, are the re-entry and do not match, so
        // nothing starts.
        keys(pin, "234" + "5678");
        assertEquals("Password not Match", title(pin));
        assertNull(shadowOf(pin).getNextStartedActivity());
        // After a mismatch only the re-entry is typed again; 1234 now matches.
        keys(pin, "1234");
        next(pin, securityQuestionActivty.class);
    }

    @Test
    public void firstLaunchSavesSecurityQuestionWithPin() {
        CreatePasswordActivity pin = start(CreatePasswordActivity.class);
        // One call types both entries, since the fifth digit goes into the re-entry field.
        keys(pin, "12341234");
        securityQuestionActivty question = startNext(pin, securityQuestionActivty.class);
        answer(question, 2, "");
        assertEquals("Enter Answer", ((EditText) question.findViewById(R.id.ETAnswer)).getError().toString());
        // An empty answer shows an error and does not save the PIN yet.
        assertFalse(login().contains("Psw"));
        answer(question, 2, "Inception");
        assertEquals("1234", login().getString("Psw", null));
        assertEquals(MOVIE, login().getString("Question", null));
        assertEquals("Inception", login().getString("Answer", null));
        // The question text, answer and spinner position are kept with the PIN; the forgot flow
        // preselects that position, as forgotPinResetsItAfterTheRightAnswer checks.
        assertEquals(2, login().getInt("pos", -1));
        next(question, MainActivity.class);
    }

    @Test
    public void unlockTakesOnlyTheSavedPin() {
        // An existing account: PIN 1234 with question position 1 and answer "Rex".
        registered("1234", 1, FRIEND, "Rex");
        CreatePasswordActivity pin = start(CreatePasswordActivity.class);
        assertEquals("Enter Password", title(pin));
        // The forgot link stays hidden until a wrong PIN is entered.
        assertEquals(View.GONE, pin.findViewById(R.id.TVForget).getVisibility());
        keys(pin, "1111");
        assertEquals("Please Enter Correct Password", title(pin));
        assertEquals(View.VISIBLE, pin.findViewById(R.id.TVForget).getVisibility());
        assertNull(shadowOf(pin).getNextStartedActivity());
        keys(pin, "1234");
        next(pin, MainActivity.class);
    }

    @Test
    public void forgotPinResetsItAfterTheRightAnswer() {
        registered("1234", 1, FRIEND, "Rex");
        CreatePasswordActivity pin = start(CreatePasswordActivity.class);
        keys(pin, "1111");
        pin.findViewById(R.id.TVForget).performClick();
        securityQuestionActivty question = startNext(pin, securityQuestionActivty.class);
        assertEquals(1, ((Spinner) question.findViewById(R.id.SpinnerQuestion)).getSelectedItemPosition());
        // The answer is compared with its letter case, so "rex" is refused.
        answer(question, 1, "rex");
        assertEquals("Enter Right Answer", toast());
        answer(question, 1, "Rex");
        CreatePasswordActivity newPin = startNext(question, CreatePasswordActivity.class);
        assertEquals("Enter New Password", title(newPin));
        // The new PIN is typed twice, 5678 then 5678 again, and replaces 1234.
        keys(newPin, "56785678");
        assertEquals("5678", login().getString("Psw", null));
        next(newPin, MainActivity.class);
    }

    /**
     * Unlocks with the seeded PIN 1234 and opens settings from home.
     */
    private SettingActivity unlockToSettings() {
        registered("1234", 1, FRIEND, "Rex");
        CreatePasswordActivity pin = start(CreatePasswordActivity.class);
        keys(pin, "1234");
        MainActivity home = startNext(pin, MainActivity.class);
        home.findViewById(R.id.IVSetting).performClick();
        return startNext(home, SettingActivity.class);
    }

    @Test
    public void changePinAsksTheOldOneFirst() {
        SettingActivity settings = unlockToSettings();
        settings.findViewById(R.id.layout1).performClick();
        CreatePasswordActivity change = startNext(settings, CreatePasswordActivity.class);
        assertEquals("Enter old Password", title(change));
        keys(change, "9999");
        assertEquals("Enter Right Password", toast());
        // The right old PIN switches this same screen to ask for a new PIN.
        keys(change, "1234");
        assertEquals("Enter New Password", title(change));
        keys(change, "56785678");
        assertEquals("5678", login().getString("Psw", null));
        next(change, MainActivity.class);
    }

    @Test
    public void changeSecurityQuestionReturnsToSettings() {
        SettingActivity settings = unlockToSettings();
        settings.findViewById(R.id.layout2).performClick();
        securityQuestionActivty question = startNext(settings, securityQuestionActivty.class);
        answer(question, 2, "Alien");
        assertEquals(MOVIE, login().getString("Question", null));
        assertEquals("Alien", login().getString("Answer", null));
        assertEquals(2, login().getInt("pos", -1));
        // Changing the question leaves the PIN as it was.
        assertEquals("1234", login().getString("Psw", null));
        // The question screen finishes, returning to settings rather than opening home.
        assertTrue(question.isFinishing());
    }
}
