/*
 * Enumerates the six alignments an Indicator reports through getGravity.
 */
package com.zalvodex.ui.widget.viewpage.indicator.style;

public enum IndicatorPosition {
	TOP, TOP_FLOAT, BOTTOM, BOTTOM_FLOAT,CENTENT,CENTENT_BACKGROUND
}
