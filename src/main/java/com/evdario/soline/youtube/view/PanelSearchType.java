/*
 * A panel of three check boxes for choosing search result types: channel, playlist and video.
 * setValue ticks the boxes named in a parameter string. getValue builds a string back from the
 * boxes that are both visible and ticked. The setChannel, setPlaylist and setVideo methods hide
 * boxes, which also drops them from getValue.
 */
package com.evdario.soline.youtube.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.evdario.soline.youtube.R;
import com.evdario.soline.youtube.utility.UtilityParam;

import java.util.HashSet;

public class PanelSearchType extends LinearLayout
{
	private CheckBox _view_channel;
	private CheckBox _view_playlist;
	private CheckBox _view_video;
	
	public PanelSearchType(Context c, AttributeSet a)
	{
		super(c, a);
		
		LayoutInflater.from(c).inflate(R.layout.panel_search_type, this, true);
		
		_view_channel = (CheckBox)(findViewById(R.id.channel));
		_view_playlist = (CheckBox)(findViewById(R.id.playlist));
		_view_video = (CheckBox)(findViewById(R.id.video));
	}
	
	public void setChannel(boolean channel)
	{
		_view_channel.setVisibility(channel ? VISIBLE : GONE);
	}
	
	public void setPlaylist(boolean playlist)
	{
		_view_playlist.setVisibility(playlist ? VISIBLE : GONE);
	}
	
	public void setVideo(boolean video)
	{
		_view_video.setVisibility(video ? VISIBLE : GONE);
	}
	
	/**
	 * A null value clears all three boxes. Otherwise UtilityParam.split turns the string into a
	 * set, and each box is ticked only if its exact name is in that set. Names not in the set are
	 * ignored.
	 */
	public void setValue(String value)
	{
		boolean channel = false;
		boolean playlist = false;
		boolean video = false;
		
		if (value != null)
		{
			HashSet<String> types = UtilityParam.split(value);
			
			channel = types.contains("channel");
			playlist = types.contains("playlist");
			video = types.contains("video");
		}
		
		_view_channel.setChecked(channel);
		_view_playlist.setChecked(playlist);
		_view_video.setChecked(video);
	}
	
	public String getValue()
	{
		StringBuilder sb = new StringBuilder();
		
		buildValue(sb, _view_channel, "channel");
		buildValue(sb, _view_playlist, "playlist");
		buildValue(sb, _view_video, "video");
		
		return sb.toString();
	}
	
	/**
	 * A hidden box adds nothing, even if it is still ticked. With every box hidden or unticked,
	 * the builder stays empty and getValue returns an empty string.
	 */
	private static final void buildValue(StringBuilder sb, CheckBox cb, String value)
	{
		if (cb.getVisibility() == VISIBLE)
		{
			if (cb.isChecked())
			{
				UtilityParam.append(sb, value);
			}
		}
	}
}
