/*
 * Callback that receives the text a selection produced.
 */
package com.zalvodex.ui.widget;

public interface LetterChangeListener {
	public void onTextSelected(String text);
}
