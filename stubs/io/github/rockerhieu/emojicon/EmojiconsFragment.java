// Stand-in for the unserved emojicon library: the emoji panel (an EmojiconGridFragment and a backspace key), and the helpers that type an emoji into or delete from an EditText.
package io.github.rockerhieu.emojicon;

import android.os.Bundle;
import android.text.Editable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import io.github.rockerhieu.emojicon.emoji.Emojicon;

public class EmojiconsFragment extends Fragment {
    /** The grid's container; an id of the platform's, so the restored grid finds it again. */
    private static final int GRID_CONTAINER_ID = android.R.id.list;

    public interface OnEmojiconBackspaceClickedListener {
        void onEmojiconBackspaceClicked(View v);
    }

    /** Emoji are always drawn by the system font here, so useSystemDefault changes nothing. */
    public static EmojiconsFragment newInstance(boolean useSystemDefault) {
        return new EmojiconsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout panel = new LinearLayout(inflater.getContext());
        panel.setOrientation(LinearLayout.VERTICAL);
        FrameLayout gridContainer = new FrameLayout(inflater.getContext());
        gridContainer.setId(GRID_CONTAINER_ID);
        panel.addView(gridContainer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        TextView backspace = new TextView(inflater.getContext());
        backspace.setText("\u232B");
        backspace.setTextSize(24);
        backspace.setGravity(Gravity.CENTER);
        backspace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() instanceof OnEmojiconBackspaceClickedListener) {
                    ((OnEmojiconBackspaceClickedListener) getActivity()).onEmojiconBackspaceClicked(v);
                }
            }
        });
        LinearLayout.LayoutParams backspaceParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        backspaceParams.gravity = Gravity.END;
        panel.addView(backspace, backspaceParams);
        if (getChildFragmentManager().findFragmentById(GRID_CONTAINER_ID) == null) {
            getChildFragmentManager().beginTransaction().add(GRID_CONTAINER_ID, new EmojiconGridFragment()).commit();
        }
        return panel;
    }

    /** Types the emoji over the selection (or at the cursor). */
    public static void input(EditText editText, Emojicon emojicon) {
        // A selection start of -1 (no selection) counts as 0, so the emoji goes in at the start of
        // the text; the library's input appends it at the end instead.
        int start = Math.max(editText.getSelectionStart(), 0);
        int end = Math.max(editText.getSelectionEnd(), 0);
        editText.getText().replace(Math.min(start, end), Math.max(start, end), emojicon.getEmoji());
    }

    /** Deletes the selection, or the character (a whole emoji included) before the cursor. */
    public static void backspace(EditText editText) {
        // The text is edited directly here, whereas the library's backspace sends the EditText a
        // delete key event, which its key listeners also see.
        Editable text = editText.getText();
        int start = Math.max(editText.getSelectionStart(), 0);
        int end = Math.max(editText.getSelectionEnd(), 0);
        if (start != end) {
            text.delete(Math.min(start, end), Math.max(start, end));
        } else if (start > 0) {
            text.delete(Character.offsetByCodePoints(text, start, -1), start);
        }
    }
}
