/*
 * Edit text that takes the same screen-fraction sizing, padding and text size as the other custom
 * views, then adds cursor handling and two callbacks. init computes mWidth, mHeight and padding.
 * It also installs a touch listener that keeps the cursor off position zero, and points the cursor
 * drawable at a themed shape by reflection. setOnTextChangedListener hooks a TextWatcher that
 * reports the old and new text, and onMeasure reports line-count changes to the line listener
 * after each measure. onSelectionChanged forces the cursor to the end when the view is disabled or
 * unfocused.
 */
package com.pritatec.art.customview;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.pritatec.art.R;
import com.pritatec.art.utils.StringUtil;

import java.lang.reflect.Field;

public class MEditText extends AppCompatEditText {

    /**
     * Called after every edit with the full text before and after it.
     */
    public interface OnTextChangedListener{
        void onTextChanged(EditText view,String befTxt,String nowTxt);
    }

    /**
     * Called from onMeasure whenever the measured line count differs from the last one reported.
     */
    public interface OnLineChangedListener{
        void onLineChanged(int lineCount);
    }

    public int mPadding;
    public int mPaddingLeft;
    public int mPaddingTop;
    public int mPaddingRight;
    public int mPaddingBottom;

    private int mWidth, mHeight;

    private OnLineChangedListener mOnLineChangedListener;
    /**
     * Last line count sent to the line listener; because it starts at zero, the first measure that
     * finds any lines reports them.
     */
    private int mLineCount=0;

    private boolean isInit=true;

    OnTextChangedListener listener;
    /**
     * Same object as this; it is set first in init so the anonymous touch listener can reach it.
     */
    MEditText mEditText;

    public MEditText(Context context) {
        super(context);
        init(context, null);
    }

    public MEditText(Context context, AttributeSet attrs) {
        // These constructors call super directly, so the two-argument form uses
        // AppCompatEditText's own default style.
        super(context, attrs);
        init(context, attrs);
    }

    public MEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs)
    {
        mEditText = this;

        // Percentages default to zero, meaning unset; the min and max limits come back from
        // getDimension in pixels.
        TypedArray typedArray=context.obtainStyledAttributes(attrs, R.styleable.JST);
        float width=typedArray.getFloat(R.styleable.JST_widthPercent,0.0f);
        float height=typedArray.getFloat(R.styleable.JST_heightPercent,0.0f);
        float paddingLeft =typedArray.getFloat(R.styleable.JST_pdpercentLeft,0.0f);
        float paddingTop=typedArray.getFloat(R.styleable.JST_pdpercentTop,0.0f);
        float paddingRight =typedArray.getFloat(R.styleable.JST_pdpercentRight,0.0f);
        float paddingBottom=typedArray.getFloat(R.styleable.JST_pdpercentBottom,0.0f);
        float textSize=typedArray.getFloat(R.styleable.JST_textSize,0.0f);
        float padding=typedArray.getFloat(R.styleable.JST_percentPadding,0f);

        float maxHeight=typedArray.getDimension(R.styleable.JST_maxH,0f);
        float minHeight=typedArray.getDimension(R.styleable.JST_minH,0f);
        float maxWidth=typedArray.getDimension(R.styleable.JST_maxW,0f);
        float minWidth=typedArray.getDimension(R.styleable.JST_minW,0f);

        boolean fullScreenWidth=typedArray.getBoolean(R.styleable.JST_isInnerWidth,false);
        boolean fullScreenHeight=typedArray.getBoolean(R.styleable.JST_isInnerHeight,false);
        typedArray.recycle();
        Resources resources= getResources();
        DisplayMetrics displayMetrics=resources.getDisplayMetrics();

        float relativeparam=displayMetrics.widthPixels;
        float relativeHeight=displayMetrics.heightPixels;

        //未设置全屏时，高度也按屏幕宽度计算
        if(!fullScreenWidth&&!fullScreenHeight)
        {
            relativeHeight=relativeparam;
        }
        if (fullScreenHeight)
        {
            // isInnerHeight switches every base to the screen height; for example, widthPercent
            // 0.8 on a 1080x1920 screen gives 1536 instead of 864.
            relativeparam=relativeHeight;
        }
        mWidth=(int)(relativeparam*width);
        mHeight=(int)(relativeHeight*height);

        // A maximum below its minimum is discarded, and since the minimum check runs last, it wins
        // any remaining conflict.
        if(maxHeight!=0&&minHeight!=0&&maxHeight<minHeight)
        {
            maxHeight=0;
        }
        if(maxWidth!=0&&minWidth!=0&&maxWidth<minWidth)
        {
            maxWidth=0;
        }

        if(maxHeight!=0&&maxHeight<mHeight)
        {
            mHeight=(int)maxHeight;
        }
        if(minHeight!=0&&minHeight>mHeight)
        {
            mHeight=(int)minHeight;
        }
        if(maxWidth!=0&&maxWidth<mWidth)
        {
            mWidth=(int)maxWidth;
        }
        if(minWidth!=0&&minWidth>mWidth)
        {
            mWidth=(int)minWidth;
        }
        // Padding on all sides scales from the width base; side percentages override the uniform
        // value only when nonzero.
        mPadding = (int) (relativeparam *padding);
        mPaddingLeft=mPadding;
        mPaddingTop=mPadding;
        mPaddingRight=mPadding;
        mPaddingBottom=mPadding;

        if(paddingLeft!=0)
        {
            mPaddingLeft = (int) (relativeparam *paddingLeft);
        }
        if(paddingTop!=0)
        {
            mPaddingTop = (int) (relativeparam *paddingTop);
        }
        if(paddingRight!=0)
        {
            mPaddingRight = (int) (relativeparam *paddingRight);
        }
        if(paddingBottom!=0)
        {
            mPaddingBottom = (int) (relativeparam *paddingBottom);
        }

        //如果字体有设置
        if(textSize!=0)
        {
            // Pixel text size, truncated to int: 0.05 of 1080 gives 54 px.
            setTextSize(TypedValue.COMPLEX_UNIT_PX,(int)(relativeparam *textSize));
        }
        if(mPaddingBottom!=0||mPaddingLeft!=0||mPaddingRight!=0||mPaddingTop!=0)
        {
            setPadding(mPaddingLeft,mPaddingTop,mPaddingRight,mPaddingBottom);
        }

        // Because this listener returns true, dispatch does not call the view's own onTouchEvent,
        // so the listener forwards the event itself before adjusting the cursor.
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mEditText.onTouchEvent(event);
                // A touch that leaves the cursor at the very start moves it to the end of the text
                // instead.
                if (mEditText.getSelectionStart()==0){
                    mEditText.setSelection(mEditText.getText().length());
                }
                return true;
            }
        });
        try {
            // mCursorDrawableRes is a private TextView field; if it cannot be found or set, the
            // exception is ignored and the default cursor stays.
            Field field=TextView.class.getDeclaredField("mCursorDrawableRes");
            field.setAccessible(true);
            field.set(mEditText,R.drawable.shape_edittext_cursor_theme);
        }
        catch (Exception e)
        {
        }

    }

    public void setOnLineChangedListener(OnLineChangedListener listener)
    {
        this.mOnLineChangedListener=listener;
    }

    /**
     * Each call stores the listener and adds one more TextWatcher, and every added watcher calls
     * whichever listener is stored when the edit happens.
     */
    public void setOnTextChangedListener(OnTextChangedListener listener)
    {
        this.listener=listener;
        addTextChangedListener(new TextWatcher(){
            String befStr="";
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // The text is copied before the edit so afterTextChanged can report it alongside
                // the result.
                this.befStr=s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //如果text的内容被修改
                MEditText.this.listener.onTextChanged(MEditText.this,befStr,s.toString());
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // isInit is cleared the first time a measure sees text that StringUtil.isEmpty does not
        // treat as empty.
        if(!StringUtil.isEmpty(getText().toString())){
            isInit=false;
        }
        int widthSize=widthMeasureSpec;
        if(mWidth!=0)
        {
            widthSize=MeasureSpec.makeMeasureSpec(mWidth, MeasureSpec.EXACTLY);
        }
        int heightSize=heightMeasureSpec;
        if(mHeight!=0)
        {
            heightSize=MeasureSpec.makeMeasureSpec(mHeight, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthSize, heightSize);
        // The line count is read after super.onMeasure so it reflects the layout just computed;
        // with no listener set, nothing is checked.
        if(mOnLineChangedListener!=null)
        {
            int lineCount=getLineCount();
            if(lineCount!=mLineCount)
            {
                mLineCount=lineCount;
                mOnLineChangedListener.onLineChanged(mLineCount);
            }
        }
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        //不可编辑或无焦点时光标移到末尾
        if(!isEnabled()||!hasFocus()||!hasFocusable())
        {
            setSelection(getText().length());
        }
        else
        {
            setSelection(selEnd);
        }
    }
}
