/*
 * Turns an EditText into a fixed-length numeric box field: init() sets the input rules, the paints
 * and a text watcher, and onDraw draws a grid sized from the view and one dot per character.
 * super.onDraw is never called, so the typed digits themselves never show.
 */
package com.belvavex.tigerspider.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Six-digit pay password entry. It is an EditText, so the soft keyboard types into it; instead of
 * the text it draws six boxes with a dot for each digit entered. The sixth digit calls
 * InputCallBack.onInputFinish with the whole password.
 */
public class PswText extends EditText {
    private static final int LENGTH = 6;

    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private InputCallBack mInputCallBack;

    public PswText(Context context) {
        super(context);
        init();
    }

    public PswText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PswText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The EditText background is cleared so only the drawn boxes are visible.
        setBackgroundColor(Color.TRANSPARENT);
        setCursorVisible(false);
        // With long press off, the text selection menu does not open from a long press.
        setLongClickable(false);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // The filter caps the text at six characters, so typed or pasted extra characters are cut
        // off and the watcher never sees a longer string.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(2);
        mBorderPaint.setColor(Color.parseColor("#CCCCCC"));
        mDotPaint.setColor(Color.BLACK);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires each time the length reaches six, so deleting and retyping the last digit
                // calls back again.
                if (s.length() == LENGTH && mInputCallBack != null) {
                    mInputCallBack.onInputFinish(s.toString());
                }
            }
        });
    }

    public void setInputCallBack(InputCallBack inputCallBack) {
        mInputCallBack = inputCallBack;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Box side is the smaller of a sixth of the width and the height, each less 2 px for the
        // border stroke: 302 x 62 gives min(50, 60) = 50.
        float box = Math.min((float) (getWidth() - 2) / LENGTH, getHeight() - 2);
        // Centres the row of boxes horizontally and vertically in the view.
        float left = (getWidth() - box * LENGTH) / 2f;
        float top = (getHeight() - box) / 2f;
        canvas.drawRect(left, top, left + box * LENGTH, top + box, mBorderPaint);
        // Five inner lines split the outline into six boxes.
        for (int i = 1; i < LENGTH; i++) {
            canvas.drawLine(left + box * i, top, left + box * i, top + box, mBorderPaint);
        }
        // Each typed character gets a dot centred in its box, with a radius of one eighth of the
        // box side.
        int typed = getText() == null ? 0 : getText().length();
        for (int i = 0; i < typed; i++) {
            canvas.drawCircle(left + box * i + box / 2f, top + box / 2f, box / 8f, mDotPaint);
        }
    }

    public interface InputCallBack {
        void onInputFinish(String password);
    }
}
