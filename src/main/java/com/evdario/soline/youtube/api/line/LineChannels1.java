/*
 * Describes the list of channels in one guide category. The category id travels in the URI built
 * by getUri; getLine resolves it to the localized category title for the header, and getRequest
 * sets it as the category filter on the channel list request.
 */
package com.evdario.soline.youtube.api.line;

import android.content.Context;

import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.GuideCategory;
import com.google.api.services.youtube.model.GuideCategorySnippet;
import com.evdario.soline.common.packet.PacketLine;
import com.evdario.soline.common.packet.PacketOpen;
import com.evdario.soline.common.text.TextUri;
import com.evdario.soline.youtube.R;
import com.evdario.soline.youtube.api.data.DataGuideCategory;
import com.evdario.soline.youtube.packet.PacketUri;
import com.evdario.soline.youtube.utility.UtilityParam;

public class LineChannels1 extends LineListChannel {

    public static final String RESOURCE = "line/channels-1";

    //-------------------------------------------------------------------------------------------------
    //  <static>
    //-------------------------------------------------------------------------------------------------

    public static final String getUri(String account, String category) throws Exception {

        // No builder omits the category, since getLine and getRequest read it with getString
        // rather than optString.
        PacketUri uri = new PacketUri();
        uri.setResource(RESOURCE);
        uri.setAuthor(account);
        uri.put(PARAM.CATEGORY, category);

        return TextUri.build("com.evdario.soline.youtube.Server", uri);

    }

    public static final String getOpenUri(String account, String category) throws Exception {

        // Wraps the server URI in a PacketOpen packet and builds an Open scheme URI from it.
        return TextUri.build("com.evdario.soline.scheme.Open", PacketOpen.build(getUri(account, category), 0, false));

    }


    //-------------------------------------------------------------------------------------------------
    //  <override>
    //-------------------------------------------------------------------------------------------------

    @Override
    public PacketLine getLine(Context context, YouTube yt, PacketUri uri) throws Exception {

        String title1 = context.getString(R.string.line_channels_1);
        String author = uri.getAuthor();
        String category = uri.getString(PARAM.CATEGORY);
        // One guide category request per getLine call; getGuideCategory throws unless exactly one
        // category matches the id.
        GuideCategory guideCategory = getGuideCategory(context, yt, category, PART.CATEGORY);
        GuideCategorySnippet snippet = DataGuideCategory.optSnippet(guideCategory);
        String title2 = snippet.getTitle();

        // The category title is only appended to the title; the label is null, so the account is
        // the author or "", unlike the channel lines where the fetched title becomes the account.
        return createLine(context, title1, title2, author, null);

    }


    //-------------------------------------------------------------------------------------------------
    //  LineList <override>
    //-------------------------------------------------------------------------------------------------

    @Override
    protected YouTube.Channels.List getRequest(Context context, PacketUri uri, YouTube.Channels.List list) throws Exception {

        // Reads the same category key as getLine and sets it as the categoryId filter on the
        // request passed in.
        String category = uri.getString(PARAM.CATEGORY);
        list.setCategoryId(category);

        return list;

    }


    //-------------------------------------------------------------------------------------------------
    //  PARAM
    //-------------------------------------------------------------------------------------------------

    private static final class PARAM {

        public static final String CATEGORY = "category";


    }


    //-------------------------------------------------------------------------------------------------
    //  PART
    //-------------------------------------------------------------------------------------------------

    private static final class PART {

        /**
         * Snippet part, which carries the category title read in getLine.
         */
        public static final String CATEGORY = UtilityParam.build("snippet");


    }

}
