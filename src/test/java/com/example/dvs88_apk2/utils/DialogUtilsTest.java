/*
 * Robolectric tests that check the texts, button visibility and content layout that DialogUtils'
 * overloads and builder give an AlertDialog, and that each button closes it and fires only its
 * matching listener. A fresh Activity is set up before each test, then DialogUtils shows a dialog.
 * shown() flushes the main looper and stores the latest dialog in the shared field that text,
 * visibility and click read, so shown() must run before those helpers. Listener calls are logged
 * to a list so tests can assert which one fired.
 */
package com.example.dvs88_apk2.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.example.dvs88_apk2.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialogUtilsTest {
    /**
     * JUnit makes a new instance for each test, so this log starts empty every time.
     */
    private final List<String> clicks = new ArrayList<>();
    private final View.OnClickListener onOk = v -> clicks.add("ok");
    private final View.OnClickListener onCancel = v -> clicks.add("cancel");
    private AlertDialog dialog;

    @Before
    public void startActivity() {
        // setup() takes the activity through create, start and resume, so a resumed activity
        // exists before any dialog is shown.
        Robolectric.buildActivity(Activity.class).setup();
    }

    private AlertDialog shown() {
        // Runs tasks queued on the main looper, so a dialog whose display was posted is showing
        // before it is fetched.
        ShadowLooper.idleMainLooper();
        // Picks the most recently shown dialog; a test that shows a second dialog gets the newer
        // one here.
        dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private TextView text(int id) {
        return dialog.findViewById(id);
    }

    private int visibility(int id) {
        return dialog.findViewById(id).getVisibility();
    }

    private void click(int id) {
        // Every click also checks that the button dismissed the dialog.
        dialog.findViewById(id).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void messageDialogShowsDefaultsAndOkDismissesThenCallsListener() {
        DialogUtils.showDialog("Saved", onOk);
        shown();
        assertEquals("Tips", text(R.id.tvTitle).getText().toString());
        assertEquals("Saved", text(R.id.tvContent).getText().toString());
        assertEquals("Confirm", text(R.id.btnOk).getText().toString());
        assertEquals(View.GONE, visibility(R.id.btnCancel));
        assertEquals(View.GONE, visibility(R.id.vline));
        assertEquals(View.GONE, visibility(R.id.btnClose));
        click(R.id.btnOk);
        assertEquals(List.of("ok"), clicks);
    }

    @Test
    public void messageDialogWithOwnOkTextAndNoListenerOnlyDismisses() {
        DialogUtils.showDialog("Saved", "Got it", null);
        shown();
        assertEquals("Got it", text(R.id.btnOk).getText().toString());
        click(R.id.btnOk);
    }

    @Test
    public void confirmationDialogShowsCancelWhichDismissesThenCallsOnlyCancelListener() {
        DialogUtils.showDialog("Delete?", onOk, onCancel);
        shown();
        assertEquals("Cancel", text(R.id.btnCancel).getText().toString());
        assertEquals(View.VISIBLE, visibility(R.id.btnCancel));
        assertEquals(View.VISIBLE, visibility(R.id.vline));
        assertEquals(View.GONE, visibility(R.id.btnClose));
        click(R.id.btnCancel);
        assertEquals(List.of("cancel"), clicks);
    }

    @Test
    public void confirmationDialogCancelWithoutListenerOnlyDismisses() {
        DialogUtils.showDialog("Delete?", onOk, null);
        shown();
        click(R.id.btnCancel);
        // Cancel with a null listener still dismisses and fires neither recorder, so the log stays
        // empty.
        assertTrue(clicks.isEmpty());
    }

    @Test
    public void ownTextsWithCloseButtonWhichDismissesWithoutListeners() {
        DialogUtils.showDialog("Update", "New version", "Install", "Later", onOk, onCancel, true);
        shown();
        assertEquals("Update", text(R.id.tvTitle).getText().toString());
        assertEquals("New version", text(R.id.tvContent).getText().toString());
        assertEquals("Install", text(R.id.btnOk).getText().toString());
        assertEquals("Later", text(R.id.btnCancel).getText().toString());
        assertEquals(View.VISIBLE, visibility(R.id.btnClose));
        // The close button dismisses without firing either the ok or the cancel listener.
        click(R.id.btnClose);
        assertTrue(clicks.isEmpty());
    }

    @Test
    public void builderKeepsDefaultsForNullTextsAndHidesCloseUnlessAsked() {
        // A null title, a null ok text and an empty cancel text all fall back to the defaults. The
        // close button stays hidden because it is never requested.
        DialogUtils.getBuilder().setTitle(null).setContent("Go on?").setOkText(null).setCancelText("")
                .setShowCancel(true).buildAndShow();
        shown();
        assertEquals("Tips", text(R.id.tvTitle).getText().toString());
        assertEquals("Confirm", text(R.id.btnOk).getText().toString());
        assertEquals("Cancel", text(R.id.btnCancel).getText().toString());
        assertEquals(View.GONE, visibility(R.id.btnClose));
    }

    @Test
    public void contentScrollsAndIsCentredOnlyWhenOneLine() {
        DialogUtils.showDialog("One line", onOk);
        TextView content = shown().findViewById(R.id.tvContent);
        assertTrue(content.getMovementMethod() instanceof ScrollingMovementMethod);
        // The mask drops the vertical gravity bits and leaves only the horizontal ones.
        assertEquals(Gravity.CENTER_HORIZONTAL, content.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);

        // A second dialog in the same test; the next shown() call rebinds the field to it.
        DialogUtils.showDialog("First line\nSecond line\nThird line", onOk);
        content = shown().findViewById(R.id.tvContent);
        // Two newlines give three laid-out lines.
        assertEquals(3, content.getLineCount());
        // The relative mask keeps the layout-direction flag, which tells START apart from plain
        // LEFT.
        assertEquals(Gravity.START, content.getGravity() & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK);
    }
}
