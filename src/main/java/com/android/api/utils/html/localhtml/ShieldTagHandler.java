/*
 * Turns text wrapped in a shield tag into a clickable region when HTML is parsed with this
 * handler. handleTag records the output length at the opening tag. At the closing tag it covers
 * the text between with a ShieldSpan, whose clicks go to the optional listener. Only one start
 * position is kept, so nested shield tags lose the outer start.
 */
package com.android.api.utils.html.localhtml;

import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.view.View;

import org.xml.sax.XMLReader;

public class ShieldTagHandler implements Html.TagHandler
{
	public static final String HTML_TAG_START_PREFIX = "<";
	public static final String HTML_TAG_UNSHIELD = "shield";
	public static final String HTML_TAG_END_PREFIX = "</";
	public static final String HTML_TAG_END = ">";
	
	private int startIndex = 0;
	private int stopIndex = 0;

	OnClickListener mOnClickListener;

	public interface OnClickListener
	{
		public void onClick(View widget);
	}

	// Clickable span over the shielded text, forwarding clicks to the listener
	private class ShieldSpan extends ClickableSpan
	{
		@Override
		public void onClick(View widget)
		{
			// With no listener set, clicks are ignored.
			if (mOnClickListener != null)
			{
				mOnClickListener.onClick(widget);
			}
		}
	}

	public static final String getHtmlStartTag()
	{
		return HTML_TAG_START_PREFIX + HTML_TAG_UNSHIELD +HTML_TAG_END;
	}

	public static final String getHtmlEndTag()
	{
		return HTML_TAG_END_PREFIX + HTML_TAG_UNSHIELD +HTML_TAG_END;
	}

	public ShieldTagHandler()
	{
		
	}

	public ShieldTagHandler(OnClickListener onClickListener)
	{
		mOnClickListener = onClickListener;
	}

	public void handleTag(boolean opening, String tag, Editable output,
			XMLReader xmlReader)
	{
		// The tag name is lowercased before comparing, so SHIELD also matches; all other tags are
		// ignored.
		if (tag.toLowerCase().equals(HTML_TAG_UNSHIELD))
		{
			if (opening)
			{
				startShield(tag, output, xmlReader);
			} else
			{
				endShield(tag, output, xmlReader);
			}
		}
	}

	public void startShield(String tag, Editable output,
			XMLReader xmlReader)
	{
		// The current length is where the shielded text will begin.
		startIndex = output.length();
	}

	public void endShield(String tag, Editable output, XMLReader xmlReader)
	{

		stopIndex = output.length(); 
		// For "ab<shield>cd</shield>" the span covers 2 to 4; with exclusive bounds, text inserted
		// at either edge stays outside it.
		output.setSpan( 
				new ShieldSpan(),
				startIndex, 
				stopIndex, 
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	}

	public void setOnClickListener(OnClickListener onClickListener)
	{
		mOnClickListener  = onClickListener;
	}

}
