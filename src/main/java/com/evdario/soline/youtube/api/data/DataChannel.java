/*
 * Null-safe accessors for YouTube channel responses: each returns the nested value, or a new empty
 * instance that is not written back to the channel. Calls such as
 * optImage(optBrandingSettings(channel)) can therefore be chained without null checks. PART names
 * the parts a channel request may ask for. A part left out of the request comes back null, and the
 * matching method covers it.
 */
package com.evdario.soline.youtube.api.data;

import com.google.api.services.youtube.model.Channel;
import com.google.api.services.youtube.model.ChannelBrandingSettings;
import com.google.api.services.youtube.model.ChannelContentDetails;
import com.google.api.services.youtube.model.ChannelListResponse;
import com.google.api.services.youtube.model.ChannelSnippet;
import com.google.api.services.youtube.model.ChannelStatistics;
import com.google.api.services.youtube.model.ChannelStatus;
import com.google.api.services.youtube.model.ImageSettings;

import java.util.ArrayList;
import java.util.List;

public class DataChannel
{
	/**
	 * Part names for channel requests.
	 */
	public static final class PART
	{
		public static final String SNIPPET = "snippet";
		public static final String DETAILS = "contentDetails";
		public static final String STATISTICS = "statistics";
		public static final String STATUS = "status";
		public static final String BRANDING = "brandingSettings";
	}

	/**
	 * A null list becomes a new empty ArrayList, so a response without items iterates zero times.
	 * A null response still throws.
	 */
	public static final List<Channel> optItems( ChannelListResponse data )
	{
		List<Channel> items = data.getItems();

		if ( items == null )
		{
			items = new ArrayList<Channel>();
		}

		return ( items );
	}

	public static final ChannelSnippet optSnippet( Channel data )
	{
		ChannelSnippet snippet = data.getSnippet();

		if ( snippet == null )
		{
			snippet = new ChannelSnippet();
		}

		return ( snippet );
	}

	public static final ChannelContentDetails optContentDetails( Channel data )
	{
		ChannelContentDetails details = data.getContentDetails();

		if ( details == null )
		{
			details = new ChannelContentDetails();
		}

		return ( details );
	}

	/**
	 * Empty statistics leave every count null rather than zero, so a count read from them must be
	 * checked before use.
	 */
	public static final ChannelStatistics optStatistics( Channel data )
	{
		ChannelStatistics statistics = data.getStatistics();

		if ( statistics == null )
		{
			statistics = new ChannelStatistics();
		}

		return ( statistics );
	}

	public static final ChannelStatus optStatus( Channel data )
	{
		ChannelStatus status = data.getStatus();

		if ( status == null )
		{
			status = new ChannelStatus();
		}

		return ( status );
	}

	public static final ChannelBrandingSettings optBrandingSettings( Channel data )
	{
		ChannelBrandingSettings settings = data.getBrandingSettings();

		if ( settings == null )
		{
			settings = new ChannelBrandingSettings();
		}

		return ( settings );
	}

	/**
	 * RelatedPlaylists is a nested model class of ChannelContentDetails. Chain it as
	 * optRelatedPlaylists(optContentDetails(channel)) to reach it without null checks.
	 */
	public static final ChannelContentDetails.RelatedPlaylists optRelatedPlaylists( ChannelContentDetails data )
	{
		ChannelContentDetails.RelatedPlaylists playlists = data.getRelatedPlaylists();

		if ( playlists == null )
		{
			playlists = new ChannelContentDetails.RelatedPlaylists();
		}

		return ( playlists );
	}

	/**
	 * Image settings come from the branding settings, which are present only when the
	 * brandingSettings part was requested.
	 */
	public static final ImageSettings optImage( ChannelBrandingSettings data )
	{
		ImageSettings image = data.getImage();

		if ( image == null )
		{
			image = new ImageSettings();
		}

		return ( image );
	}
}
