/*
 * Shrinks a text view's font until the text fits the measured width minus a margin, kept within a
 * minimum and maximum size. onMeasure records the available width. onDraw measures the current
 * text at the current size, scales the size proportionally if it overflows, clamps it and applies
 * it before drawing. The limits start from dp defaults and can be overridden by layout attributes
 * or the setters.
 */
package app.sdk.core.feature.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xd.wdkdz.mi.R;

import ads.sdk.reflect.DeviceInfo;
import app.common.util.AdLogger;

@SuppressLint("AppCompatCustomView")
public class AutoResizeTextView extends TextView{
	public float minTextSize = 4;
	public float maxTextSize = 10;

	public int availableWidth;

	public float margin = 6;

	public AutoResizeTextView(Context context) {
		// The chained constructors reach the three-argument one, so initSizes runs once per
		// constructor in the chain and each run resets the limits.
		this(context,null);
		initSizes(context,null);
	}

	public AutoResizeTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		initSizes(context,attrs);
	}
	
	public AutoResizeTextView(Context context, AttributeSet attrs, int defStyle){
		super(context,attrs,defStyle);
		initSizes(context,attrs);
	}
	
	public float getmMargin(){
		return margin;
	}
	
	public float getmMaxTextSize(){
		return maxTextSize;
	}

	public float getmMinTextSize(){
		return minTextSize;
	}
	/**
	 * Rounds each character's width up before summing, so the total can exceed the exact width.
	 * Returns 0 for null or empty text.
	 */
	public int measureTextWidth(Paint textPaint, String text) {  
        int textWidth = 0;
        if (text != null && text.length() > 0) {  
            int stringLen = text.length();  
            float[] widths = new float[stringLen];  
            textPaint.getTextWidths(text, widths);  
            for (int j = 0; j < stringLen; j++) {  
                textWidth += (int) Math.ceil(widths[j]);  
            }  
        }  
  
        return textWidth;  
    } 
	public final void initSizes(Context context, AttributeSet attrs){
		// The defaults of 8, 14 and 6 dp are converted to pixels, matching the pixel unit used in
		// onDraw.
		this.minTextSize = DeviceInfo.dpToPx(context,8);
		this.maxTextSize = DeviceInfo.dpToPx(context,14);
		this.margin = DeviceInfo.dpToPx(context,6);
		
		if(attrs != null){
			final int min = 0; 
            final int max = 1; 
            final int m = 2; 
            int[] sset = {
                    R.attr.mm6,
                    R.attr.gla,
                    R.attr.rbv
            };
            TypedArray attr = context.obtainStyledAttributes(attrs,sset);  
            // The indexes follow the order of the attribute array above; absent attributes keep
            // the dp defaults.
            minTextSize = attr.getDimension(min, minTextSize); 
            maxTextSize = attr.getDimension(max, maxTextSize); 
            margin = attr.getDimension(m, margin); 
            attr.recycle();  
		}
	}
	@Override    
    public void onDraw(Canvas canvas) 
    {   
        float textSize = getTextSize();
        float textRealSize = measureTextWidth(getPaint(), getText().toString());
        if(textRealSize > availableWidth)
        {
        	// Pixels of width per unit of text size. For example, a width of 300 at size 20 gives
        	// a ratio of 15; with 150 available, the size becomes 10.
        	float ratio = textRealSize/textSize;
        	textSize = availableWidth / ratio;
            
        }
        
        // The clamp applies even when the text fits, so the maximum also caps a large configured
        // size.
        if (textSize < minTextSize){
        		textSize = minTextSize;
        }
        if(textSize > maxTextSize){
        		textSize = maxTextSize;
        }

        AdLogger.trace(HexDecryptUtils.decrypt(new byte[]{}, 24), HexDecryptUtils.decrypt(new byte[]{}, 34) + textSize);
        AdLogger.trace(Base64DecryptUtils.decrypt(new byte[]{}, 191), HexDecryptUtils.decrypt(new byte[]{}, 246) + maxTextSize);
        
        setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        super.onDraw(canvas); 
    	
    }
	
	@Override    
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) 
    {   
        super.onMeasure(widthMeasureSpec, heightMeasureSpec); 
        int width = MeasureSpec.getSize(widthMeasureSpec); 
        // The spec size minus the margin, truncated to int; this is the width onDraw compares
        // against.
        availableWidth = (int) (width - margin);
    } 
	
	public void setmMargin(float mMargin) {
		this.margin = mMargin;
	}

	public void setmMaxTextSize(float mMaxTextSize) {
		this.maxTextSize = mMaxTextSize;
	}

	public void setmMinTextSize(float mMinTextSize) {
		this.minTextSize = mMinTextSize;
	}
}
