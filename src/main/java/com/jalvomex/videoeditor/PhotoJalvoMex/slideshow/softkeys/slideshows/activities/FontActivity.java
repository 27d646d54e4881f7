/*
 * Lets the user type a caption, pick its font from a grid and its color from a wheel dialog, then
 * stores it as slide text and renders it into a drawable. initViews can preload the field from an
 * existing start or end item, and font and color picks go both to the field and to AppState. The
 * done button checks the text, then adds a TextItem to AppState.startTextItems or endTextItems, or
 * replaces one there; CustomSlideActivity.startSelected picks the list. It then sets
 * AppState.textDrawable and finishes, so the result is handed on through shared static state.
 */
package com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.R;
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.adapters.FontAdapter;
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.common.AppState;
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.model.Label;
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.model.TextItem;
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.util.AppStorage;

import java.util.ArrayList;

public class FontActivity extends AppCompatActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private EditText editText;
    private ImageView colorButton;
    private ImageView doneButton;
    private RecyclerView fontRecyclerView;
    private LinearLayout fontColorLayout;
    private FontAdapter fontAdapter;
    /**
     * Rebuilt by setupFontList with one Label per font name and handed to FontAdapter, so adapter
     * positions match fontNames indexes.
     */
    private ArrayList<Label> fontItems = new ArrayList<>();

    /**
     * Asset base names: a selection lowercases one and appends ".ttf" to load its typeface, so
     * each entry needs a matching font file in the assets folder.
     */
    private String[] fontNames = {"1", "6", "ardina_script","coventry_garden_nf","digital","font3","font6","font10","font16","font20", "g","h","h2","h3",
            "h6","h7","h8","h15","h18","h20", "m", "magenta_rose", "o", "saman",
            "variane"};

    /**
     * Inflates row_bitmap without a parent and fills its text view. It measures the view with no
     * size limits, so the view takes its content's own size, then lays it out at that size and
     * draws it onto an ARGB_8888 canvas. The returned bitmap is exactly the measured view size.
     */
    public static Bitmap renderTextBitmap(Context context, String text, int textColor, int textSizePx, Typeface typeface) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.row_bitmap, null);
        TextView textView = view.findViewById(R.id.tv_custom_text1);

        // Breaks the text into lines of 50 characters. For 120 characters: i=0 sets chars 0-49;
        // i=50 appends a newline and chars 50-99; i=100 fails the i <= 70 test and appends a
        // newline and the 20 remaining chars. Text shorter than 50 is set whole in the one pass.
        // Empty text skips the loop and leaves the text view as inflated.
        int lengthToInsertNewline = 50;
        for (int i = 0; i < text.length(); i += lengthToInsertNewline) {
            if (text.length() >= lengthToInsertNewline) {

                // For an exact multiple such as 100, i=50 still passes 50 <= 50 and the loop stops
                // at i=100, so no empty trailing line is added.
                if (i <= text.length() - lengthToInsertNewline) {
                    if (i == 0) {
                        textView.setText(text.substring(0, lengthToInsertNewline));
                    } else {
                        textView.append("\n");
                        textView.append(text.substring(i, i +
                                lengthToInsertNewline));
                    }
                } else {
                    textView.append("\n");
                    textView.append(text.substring(i));
                }
            } else {
                textView.setText(text);
            }
        }
        textView.setTextColor(textColor);
        textView.setTypeface(typeface);

        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        int measureSpecWidth = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int measureSpecHeight = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(measureSpecWidth, measureSpecHeight);

        int measuredWidth = view.getMeasuredWidth();
        int measuredHeight = view.getMeasuredHeight();
        view.layout(0, 0, measuredWidth, measuredHeight);

        // Bitmap.createBitmap throws if the measured width or height is zero, so the inflated view
        // must draw to a non-empty size.
        Bitmap bitmap = Bitmap.createBitmap(measuredWidth, measuredHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);

        return bitmap;
    }

    /**
     * Binds views, sizes the font grid and wires listeners, then preloads the field. With
     * isEditingText the field starts empty. Otherwise, depending on
     * CustomSlideActivity.startSelected, it shows the item at startTextIndex or endTextIndex with
     * that item's color and typeface.
     */
    private void initViews() {
        editText = findViewById(R.id.et_text);

        toolbar = findViewById(R.id.toolbar_top);
        fontColorLayout = findViewById(R.id.ll_font_color);

        colorButton = findViewById(R.id.iv_color);
        doneButton = findViewById(R.id.iv_done);

        fontRecyclerView = findViewById(R.id.rv_font);
        // Font grid shows three columns.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);

        fontRecyclerView.setLayoutManager(gridLayoutManager);
        // The font list takes the space left below the toolbar and the color bar, once they are
        // laid out and have their heights
        fontRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                fontRecyclerView.getLayoutParams().height = + AppStorage.screenHeight - toolbar.getHeight() - fontColorLayout.getHeight();
                fontRecyclerView.requestLayout();
            }
        });
        // On the keyboard's Done action the keyboard is hidden. Returning false leaves the event
        // unconsumed, so the default Done handling still runs.
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    InputMethodManager imm = (InputMethodManager) textView.getContext().getSystemService(FontActivity.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(textView.getWindowToken(), 0);
                }
                return false;
            }
        });

        colorButton.setOnClickListener(this);
        doneButton.setOnClickListener(this);
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    InputMethodManager imm = (InputMethodManager) textView.getContext().getSystemService(FontActivity.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(textView.getWindowToken(), 0);
                }
                return false;
            }
        });

        if (AppState.isEditingText) {
            editText.setText("");
        } else if (CustomSlideActivity.startSelected){
            // An empty start list leaves the field blank; the return only skips the preload, since
            // nothing else follows in this method.
            if (AppState.startTextItems.size() == 0) {
                return;
            }           editText.setText(AppState.startTextItems.get(AppState.startTextIndex).getText());
                editText.setTextColor(AppState.startTextItems.get(AppState.startTextIndex).getColor());
                editText.setTypeface(AppState.startTextItems.get(AppState.startTextIndex).getTypeface());
                int length = AppState.startTextItems.get(AppState.startTextIndex).getText().length();
                // Puts the cursor at the end of the preloaded text.
                editText.setSelection(length);

        } else {
            // Same preload from the end list, at endTextIndex.
            if (AppState.endTextItems.size() == 0) {
                return;
            }
            editText.setText(AppState.endTextItems.get(AppState.endTextIndex).getText());
            editText.setTextColor(AppState.endTextItems.get(AppState.endTextIndex).getColor());
            editText.setTypeface(AppState.endTextItems.get(AppState.endTextIndex).getTypeface());
            int length = AppState.endTextItems.get(AppState.endTextIndex).getText().length();
            editText.setSelection(length);
        }
    }

    /**
     * Fills the grid with one entry per font name and, on a tap, loads the matching asset font.
     * For example, tapping "font3" stores "font3" in AppState.fontName and sets the field's
     * typeface from "font3.ttf".
     */
    private void setupFontList() {
        fontItems.clear();
        for (int i = 0; i < fontNames.length; i++) {
            Label label = new Label();
            label.setText(fontNames[i]);
            fontItems.add(label);
        }

        fontAdapter = new FontAdapter(this, fontItems);
        fontRecyclerView.setAdapter(fontAdapter);

        fontAdapter.setListener(new FontAdapter.OnFontSelectedListener() {
            @Override
            public void onFontSelected(int position) {
                AppState.fontName = fontNames[position].toLowerCase();

                // The typeface is only applied to the field here; it reaches the saved TextItem
                // later through editText.getTypeface() when done is pressed.
                Typeface tf = Typeface.createFromAsset(getAssets(), fontNames[position].toLowerCase() + ".ttf");
                editText.setTypeface(tf);
            }
        });
    }

    /**
     * Used for a new text in isEditingText mode, so it always appends rather than replaces. It
     * writes to the start or end list per CustomSlideActivity.startSelected and renders the same
     * trimmed text with the field's current color and typeface. It publishes the drawable through
     * AppState.textDrawable before closing.
     */
    private void saveTextAndFinish() {
        BitmapDrawable bitmapDrawable;
        if (CustomSlideActivity.startSelected) {
            TextItem textItem = new TextItem(editText.getText().toString().trim(), editText.getTypeface(), editText.getCurrentTextColor());
            AppState.startTextItems.add(textItem);
            Bitmap bitmap = renderTextBitmap(getApplicationContext(), editText.getText().toString().trim(), editText.getCurrentTextColor(), 0, editText.getTypeface());
            bitmapDrawable = new BitmapDrawable(this.getResources(), bitmap);

        } else {
            TextItem textItem = new TextItem(editText.getText().toString().trim(), editText.getTypeface(), editText.getCurrentTextColor());
            AppState.endTextItems.add(textItem);
            Bitmap bitmap = renderTextBitmap(getApplicationContext(), editText.getText().toString().trim(), editText.getCurrentTextColor(), 0, editText.getTypeface());
            bitmapDrawable = new BitmapDrawable(this.getResources(), bitmap);
        }

        AppState.textDrawable = bitmapDrawable;

        finish();
    }

    private void finishEditing() {
        finish();
    }

    /**
     * Leaving by back discards the edit. In isEditingText mode the pending text and the edited
     * item are cleared, and the edit-mode and sticker flags shown here are reset so none carries
     * over to the next opening.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (AppState.isEditingText) {
            AppState.pendingText = "";
            AppState.isEditingText = false;
            AppState.editingItem = null;
        }
        AppState.isEditingExisting = false;
        AppState.isEditingEnd = false;
        AppState.editStartSticker = false;
        AppState.editEndSticker = false;
        finish();
        // Plays the left-in, right-out slide animation for the closing transition.
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }

    @Override
    public void onClick(View view) {
        // The keyboard is hidden before the color dialog opens. Only the positive button applies a
        // color, to both the field and AppState.fontColor. The live selection callback and cancel
        // do nothing, so the previous color stays.
        if (view == colorButton) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);

            ColorPickerDialogBuilder.with(FontActivity.this)
                    .setTitle("Choose color")
                    .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                    .density(12)
                    .setOnColorSelectedListener(new OnColorSelectedListener() {
                        @Override
                        public void onColorSelected(int i) {

                        }

                    })
                    .setPositiveButton("ok", new ColorPickerClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int selectedColor, Integer[] integers) {
                            editText.setTextColor(selectedColor);
                            AppState.fontColor = selectedColor;
                            Log.e("TAG", "selected Color :" + AppState.fontColor);
                        }
                    })
                    .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                        }
                    })
                    .build()
                    .show();
        } else if (view == doneButton) {
            // An empty field, or one of spaces only, is refused. Stored and rendered text is
            // trimmed afterward.
            if (editText.getText().toString().trim().equals("")) {
                Toast.makeText(this, "Please Enter Text", Toast.LENGTH_SHORT).show();
            } else {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                // In isEditingText mode the flag is cleared before saving, and the text is
                // appended as a new item.
                if (AppState.isEditingText) {
                    AppState.isEditingText = false;
                    saveTextAndFinish();
                } else {
                    BitmapDrawable bitmapDrawable;
                    // Start side: with isEditingExisting the item at startTextIndex is replaced in
                    // place. Otherwise a new item is appended and the untrimmed text is also kept
                    // in AppState.pendingText.
                    if (CustomSlideActivity.startSelected) {
                        if (AppState.isEditingExisting) {
                            TextItem textItem = new TextItem(editText.getText().toString().trim(), editText.getTypeface(), editText.getCurrentTextColor());
                            AppState.startTextItems.set(AppState.startTextIndex, textItem);
                            Bitmap bitmap = renderTextBitmap(getApplicationContext(), editText.getText().toString().trim(), editText.getCurrentTextColor(), 0, editText.getTypeface());
                            bitmapDrawable = new BitmapDrawable(this.getResources(), bitmap);

                        } else {
                            AppState.pendingText = editText.getText().toString();
                            TextItem textItem = new TextItem(editText.getText().toString().trim(), editText.getTypeface(), editText.getCurrentTextColor());
                            AppState.startTextItems.add(textItem);
                            Bitmap bitmap = renderTextBitmap(getApplicationContext(), editText.getText().toString().trim(), editText.getCurrentTextColor(), 0, editText.getTypeface());
                            bitmapDrawable = new BitmapDrawable(this.getResources(), bitmap);
                        }
                    } else {
                        // End side mirrors the start side, using isEditingEnd and endTextIndex to
                        // choose replacing over appending.
                        if (AppState.isEditingEnd) {
                            TextItem textItem = new TextItem(editText.getText().toString().trim(), editText.getTypeface(), editText.getCurrentTextColor());
                            AppState.endTextItems.set(AppState.endTextIndex, textItem);
                            Bitmap bitmap = renderTextBitmap(getApplicationContext(), editText.getText().toString().trim(), editText.getCurrentTextColor(), 0, editText.getTypeface());
                            bitmapDrawable = new BitmapDrawable(this.getResources(), bitmap);
                        } else {
                            AppState.pendingText = editText.getText().toString();
                            TextItem textItem = new TextItem(editText.getText().toString().trim(), editText.getTypeface(), editText.getCurrentTextColor());
                            AppState.endTextItems.add(textItem);
                            Bitmap bitmap = renderTextBitmap(getApplicationContext(), editText.getText().toString().trim(), editText.getCurrentTextColor(), 0, editText.getTypeface());
                            bitmapDrawable = new BitmapDrawable(this.getResources(), bitmap);
                        }
                    }

                    // Each branch publishes the freshly rendered drawable before closing.
                    AppState.textDrawable = bitmapDrawable;

                    finishEditing();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_font);
        // If checkPermissions is false, no view is bound and no listener is attached, so the screen shows
        // but does nothing.
        if (AppState.checkPermissions(this)) {
            initViews();
            setupFontList();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Clears the flag that marks the font screen as open once the activity is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        AppState.fontScreenOpen = false;
    }
}
