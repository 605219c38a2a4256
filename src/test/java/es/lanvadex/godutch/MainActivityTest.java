/*
 * Robolectric tests of MainActivity's screen: which tab it opens on, how the share per person
 * follows the amount, the person count and the rounding switch, and what the share menu item
 * sends. Each test reads and drives the views of the activity held in a field. After each test,
 * the database that the activity opened is closed through ParticipantesTest's helper.
 */
package es.lanvadex.godutch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * JUnit builds a new instance for every test, so each test starts from a freshly set up
     * activity.
     */
    private final MainActivity activity = Robolectric.setupActivity(MainActivity.class);

    @After
    public void cierraLaBase() {
        // The next test gets a fresh database only if this handle is closed, so this runs after
        // every test.
        ParticipantesTest.cierraLaBase(activity);
    }

    @Test
    public void startsWithTwoTabsOnTheParticipants() {
        TabHost tabs = activity.findViewById(android.R.id.tabhost);
        // The activity opens on tab index 1, the concompras one, not on the first tab.
        assertEquals(1, tabs.getCurrentTab());
        assertEquals(activity.getString(R.string.concompras),
                shadowOf(shadowOf(tabs).getCurrentTabSpec()).getIndicatorLabel());
        tabs.setCurrentTab(0);
        assertEquals(activity.getString(R.string.normal),
                shadowOf(shadowOf(tabs).getCurrentTabSpec()).getIndicatorLabel());
    }

    @Test
    public void splitsTheAmountAndRoundsUpOnlyWithTheSwitch() {
        ((TabHost) activity.findViewById(android.R.id.tabhost)).setCurrentTab(0);
        EditText importe = activity.findViewById(R.id.importe);
        SeekBar personas = activity.findViewById(R.id.seekBar1);
        TextView cuota = activity.findViewById(R.id.cuota);

        importe.setText("100");
        // Progress 3 shows 3 persons, so 100 / 3 gives 33.33, shown to two decimals; the switch
        // rounds up to 34, and a second click brings back 33.33.
        personas.setProgress(3);
        assertEquals("3", ((TextView) activity.findViewById(R.id.personas)).getText().toString());
        assertEquals("33.33", cuota.getText().toString());
        activity.findViewById(R.id.switch1).performClick();
        assertEquals("34", cuota.getText().toString());
        activity.findViewById(R.id.switch1).performClick();
        assertEquals("33.33", cuota.getText().toString());

        personas.setProgress(0);
        assertEquals("1", ((TextView) activity.findViewById(R.id.personas)).getText().toString());
        importe.setText("1234.5");
        // With one person the share equals the amount, shown with a grouping separator: 1234.5
        // becomes "1,234.5".
        assertEquals("1,234.5", cuota.getText().toString());
        // Empty input clears the share, and a lone "." is echoed back as it stands rather than
        // computed.
        importe.setText("");
        assertEquals("", cuota.getText().toString());
        importe.setText(".");
        assertEquals(".", cuota.getText().toString());
    }

    @Test
    public void shareItemStartsAChooserWithTheText() {
        // performIdentifierAction returns true only when the menu item was handled.
        assertTrue(shadowOf(activity).getOptionsMenu().performIdentifierAction(R.id.action_share, 0));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(activity.getString(R.string.txtCompartir),
                chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(activity.getString(R.string.compartir), send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
