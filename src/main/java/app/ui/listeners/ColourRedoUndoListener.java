/*
 * Callback from the colouring view that mirrors its undo and redo counts onto PaintActivity's undo
 * and redo buttons and onto the static hasDrawing flag.
 */
package app.ui.listeners;

import com.alreren.coloringbooksticker.freeapp.Activity.PaintActivity;

import uk.co.senab.photoview.ColourImageView;

public class ColourRedoUndoListener implements ColourImageView.OnRedoUndoListener {
    public final PaintActivity activity;

    public ColourRedoUndoListener(PaintActivity paintActivity) {
        this.activity = paintActivity;
    }

    /**
     * A zero argument disables the matching button and dims it to 0.5 alpha. Any other value, even
     * negative, enables it. undoCount drives undo and hasDrawing; redoCount drives redo.
     */
    public void onRedoUndo(int undoCount, int redoCount) {
        if (undoCount != 0) {
            // hasDrawing is static on PaintActivity, so it reflects the last callback from any
            // instance.
            PaintActivity.hasDrawing = true;
            activity.undoButton.setEnabled(true);
            activity.undoButton.setAlpha(1.0f);
        } else {
            PaintActivity.hasDrawing = false;
            activity.undoButton.setEnabled(false);
            activity.undoButton.setAlpha(0.5f);
        }
        if (redoCount != 0) {
            activity.redoButton.setEnabled(true);
            activity.redoButton.setAlpha(1.0f);
            // Example: onRedoUndo(3, 0) enables undo, sets hasDrawing, then disables and dims
            // redo; this return skips that last step when redo is available.
            return;
        }
        activity.redoButton.setEnabled(false);
        activity.redoButton.setAlpha(0.5f);
    }
}
