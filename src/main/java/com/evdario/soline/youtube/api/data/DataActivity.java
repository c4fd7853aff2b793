/*
 * Null-safe accessors for YouTube activity responses: each opt method returns the model's nested
 * value, or a new empty instance when the getter returns null. Callers can therefore chain calls
 * such as optUpload(optContentDetails(activity)) and read fields without checking each level. The
 * substitutes are never stored back, so changing one leaves the activity it came from untouched.
 * TYPE holds the activity type names and PART the request part names used with these models.
 */
package com.evdario.soline.youtube.api.data;

import com.google.api.services.youtube.model.Activity;
import com.google.api.services.youtube.model.ActivityContentDetails;
import com.google.api.services.youtube.model.ActivityContentDetailsBulletin;
import com.google.api.services.youtube.model.ActivityContentDetailsChannelItem;
import com.google.api.services.youtube.model.ActivityContentDetailsComment;
import com.google.api.services.youtube.model.ActivityContentDetailsFavorite;
import com.google.api.services.youtube.model.ActivityContentDetailsLike;
import com.google.api.services.youtube.model.ActivityContentDetailsPlaylistItem;
import com.google.api.services.youtube.model.ActivityContentDetailsRecommendation;
import com.google.api.services.youtube.model.ActivityContentDetailsSocial;
import com.google.api.services.youtube.model.ActivityContentDetailsSubscription;
import com.google.api.services.youtube.model.ActivityContentDetailsUpload;
import com.google.api.services.youtube.model.ActivityListResponse;
import com.google.api.services.youtube.model.ActivitySnippet;
import com.google.api.services.youtube.model.ResourceId;

import java.util.ArrayList;
import java.util.List;

public class DataActivity
{
    /**
     * Activity type strings, one for each of the ten content details kinds read below, spelled in
     * camel case such as playlistItem and channelItem.
     */
    public static final class TYPE
    {
        public static final String UPLOAD = "upload";
        public static final String PLAYLISTITEM = "playlistItem";
        public static final String CHANNELITEM = "channelItem";
        public static final String LIKE = "like";
        public static final String FAVORITE = "favorite";
        public static final String COMMENT = "comment";
        public static final String SUBSCRIPTION = "subscription";
        public static final String RECOMMENDATION = "recommendation";
        public static final String BULLETIN = "bulletin";
        public static final String SOCIAL = "social";
    }

    /**
     * Part names for activity requests. An activity fetched without contentDetails has a null
     * getContentDetails, which optContentDetails covers.
     */
    public static final class PART
    {
        public static final String SNIPPET = "snippet";
        public static final String DETAILS = "contentDetails";
    }

    /**
     * A null response throws NullPointerException, because getItems is called on it directly; only
     * a null list is replaced.
     */
    public static final List<Activity> optItems( ActivityListResponse data )
    {
        List<Activity> items = data.getItems();

        // Each call builds a new mutable ArrayList, so an empty result can be iterated, but adding
        // to it does not alter the response.
        if ( items == null )
        {
            items = new ArrayList<Activity>();
        }

        return ( items );
    }

    /**
     * An empty snippet has all fields null, so a caller reading, for example, its title still gets
     * null and must handle that itself.
     */
    public static final ActivitySnippet optSnippet( Activity data )
    {
        ActivitySnippet snippet = data.getSnippet();

        if ( snippet == null )
        {
            snippet = new ActivitySnippet();
        }

        return ( snippet );
    }

    /**
     * The returned details feed the ten per-type accessors below. For an activity without
     * contentDetails, each of them then returns its own empty instance as well.
     */
    public static final ActivityContentDetails optContentDetails( Activity data )
    {
        ActivityContentDetails details = data.getContentDetails();

        if ( details == null )
        {
            details = new ActivityContentDetails();
        }

        return ( details );
    }

    /**
     * Trace: for an activity whose contentDetails holds only a playlistItem, optUpload returns a
     * new empty upload, while optPlaylistItem returns the real one.
     */
    public static final ActivityContentDetailsUpload optUpload( ActivityContentDetails data )
    {
        ActivityContentDetailsUpload upload = data.getUpload();

        if ( upload == null )
        {
            upload = new ActivityContentDetailsUpload();
        }

        return ( upload );
    }

    public static final ActivityContentDetailsPlaylistItem optPlaylistItem( ActivityContentDetails data )
    {
        ActivityContentDetailsPlaylistItem playlistItem = data.getPlaylistItem();

        if ( playlistItem == null )
        {
            playlistItem = new ActivityContentDetailsPlaylistItem();
        }

        return ( playlistItem );
    }

    /**
     * Channel item, upload and social details have no optResourceId overload in this class, unlike
     * the other seven kinds.
     */
    public static final ActivityContentDetailsChannelItem optChannelItem( ActivityContentDetails data )
    {
        ActivityContentDetailsChannelItem channelItem = data.getChannelItem();

        if ( channelItem == null )
        {
            channelItem = new ActivityContentDetailsChannelItem();
        }

        return ( channelItem );
    }

    /**
     * Each call on an activity without a like builds another instance, so two calls return
     * different objects; compare their values, not their references.
     */
    public static final ActivityContentDetailsLike optLike( ActivityContentDetails data )
    {
        ActivityContentDetailsLike like = data.getLike();

        if ( like == null )
        {
            like = new ActivityContentDetailsLike();
        }

        return ( like );
    }

    public static final ActivityContentDetailsFavorite optFavorite( ActivityContentDetails data )
    {
        ActivityContentDetailsFavorite favorite = data.getFavorite();

        if ( favorite == null )
        {
            favorite = new ActivityContentDetailsFavorite();
        }

        return ( favorite );
    }

    public static final ActivityContentDetailsComment optComment( ActivityContentDetails data )
    {
        ActivityContentDetailsComment comment = data.getComment();

        if ( comment == null )
        {
            comment = new ActivityContentDetailsComment();
        }

        return ( comment );
    }

    /**
     * Activity subscription details are a different model from the Subscription handled by
     * DataSubscription. Their resource id is read through the matching overload further down.
     */
    public static final ActivityContentDetailsSubscription optSubscription( ActivityContentDetails data )
    {
        ActivityContentDetailsSubscription subscription = data.getSubscription();

        if ( subscription == null )
        {
            subscription = new ActivityContentDetailsSubscription();
        }

        return ( subscription );
    }

    public static final ActivityContentDetailsRecommendation optRecommendation( ActivityContentDetails data )
    {
        ActivityContentDetailsRecommendation recommendation = data.getRecommendation();

        if ( recommendation == null )
        {
            recommendation = new ActivityContentDetailsRecommendation();
        }

        return ( recommendation );
    }

    public static final ActivityContentDetailsBulletin optBulletin( ActivityContentDetails data )
    {
        ActivityContentDetailsBulletin bulletin = data.getBulletin();

        if ( bulletin == null )
        {
            bulletin = new ActivityContentDetailsBulletin();
        }

        return ( bulletin );
    }

    public static final ActivityContentDetailsSocial optSocial( ActivityContentDetails data )
    {
        ActivityContentDetailsSocial social = data.getSocial();

        if ( social == null )
        {
            social = new ActivityContentDetailsSocial();
        }

        return ( social );
    }

    /**
     * The seven optResourceId overloads differ only in parameter type, so the overload chosen
     * depends on the argument's static type. For example, the result of optLike selects the like
     * overload.
     */
    public static final ResourceId optResourceId( ActivityContentDetailsPlaylistItem data )
    {
        ResourceId resourceId = data.getResourceId();

        if ( resourceId == null )
        {
            resourceId = new ResourceId();
        }

        return ( resourceId );
    }

    public static final ResourceId optResourceId( ActivityContentDetailsLike data )
    {
        ResourceId resourceId = data.getResourceId();

        if ( resourceId == null )
        {
            resourceId = new ResourceId();
        }

        return ( resourceId );
    }

    public static final ResourceId optResourceId( ActivityContentDetailsFavorite data )
    {
        ResourceId resourceId = data.getResourceId();

        if ( resourceId == null )
        {
            resourceId = new ResourceId();
        }

        return ( resourceId );
    }

    public static final ResourceId optResourceId( ActivityContentDetailsComment data )
    {
        ResourceId resourceId = data.getResourceId();

        if ( resourceId == null )
        {
            resourceId = new ResourceId();
        }

        return ( resourceId );
    }

    public static final ResourceId optResourceId( ActivityContentDetailsSubscription data )
    {
        ResourceId resourceId = data.getResourceId();

        if ( resourceId == null )
        {
            resourceId = new ResourceId();
        }

        return ( resourceId );
    }

    public static final ResourceId optResourceId( ActivityContentDetailsRecommendation data )
    {
        ResourceId resourceId = data.getResourceId();

        if ( resourceId == null )
        {
            resourceId = new ResourceId();
        }

        return ( resourceId );
    }

    /**
     * A missing resource id yields an empty ResourceId whose kind and ids are null.
     * optResourceId(optBulletin(optContentDetails(activity))) therefore ends in nulls rather than
     * an exception.
     */
    public static final ResourceId optResourceId( ActivityContentDetailsBulletin data )
    {
        ResourceId resourceId = data.getResourceId();

        if ( resourceId == null )
        {
            resourceId = new ResourceId();
        }

        return ( resourceId );
    }
}
