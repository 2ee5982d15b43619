/*
 * An EditText with a clear button as its right compound drawable: the icon shows only while the
 * field has focus and holds text, and a tap released over it empties the field. The view listens
 * to its own text and focus changes to keep the icon in step.
 */
package com.zalvodex.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.lorrovia.R;

public class ClearEditText extends EditText implements TextWatcher, View.OnFocusChangeListener {

	private Drawable clearIcon;
	
	public ClearEditText(Context context) {
		this(context, null);
	}

	public ClearEditText(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.editTextStyle);
	}

	public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		initClearIcon();
	}
	
	private void initClearIcon(){
		
		// Index 2 is the right drawable; one given in XML is kept, otherwise a default resource is
		// used. Bounds are set because setCompoundDrawables, unlike its intrinsic-bounds variant,
		// draws with the drawable's own bounds.
		clearIcon = getCompoundDrawables()[2];
		if(clearIcon == null) {
			clearIcon = getResources().getDrawable(R.drawable.emotionstore_progresscancelbtn);
		}
		clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
		
		setClearIconVisible(false);
		setOnFocusChangeListener(this);
		addTextChangedListener(this);
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}
	
	@Override
	public void onTextChanged(CharSequence text, int start, int before, int count) {
		setClearIconVisible(text.length() > 0);
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if(hasFocus) {
			setClearIconVisible(getText().length()>0);
		} else {
			setClearIconVisible(false);
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		if(getCompoundDrawables()[2] != null){
			
			// With width 300, right padding 10 and a 40 px icon, the tap counts when x lies
			// between 250 and 290.
			boolean isInnerWidth = event.getX()>getWidth()-getPaddingRight()-clearIcon.getIntrinsicWidth();
			boolean isInnerHeight = event.getX()<getWidth()-getPaddingRight();
			Boolean isInner = isInnerWidth && isInnerHeight;
			
			if( event.getAction() == MotionEvent.ACTION_UP && isInner) {
				// Empty text fires onTextChanged, which hides the icon again.
				this.setText("");
			}
		}
		return super.onTouchEvent(event);
	}
	
	protected void setClearIconVisible(boolean visible) {
		
		Drawable right = visible ? clearIcon : null;
		setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
	}
}
