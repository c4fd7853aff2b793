package com.evdario.soline.youtube.api.data;

import com.google.api.services.youtube.model.VideoGetRatingResponse;
import com.google.api.services.youtube.model.VideoRating;

import java.util.ArrayList;
import java.util.List;

/**
 * ビデオ評価クラス
 *
 */
public class DataVideoRating {

	/**
	 * 評価
	 *
	 */
	public static final class RATING {

		/** 未設定 */
		public static final String NONE = "none";
		/** いいね */
		public static final String LIKE = "like";
		/** 嫌い */
		public static final String DISLIKE = "dislike";
	}

	/**
	 * ビデオ評価を取得します。
	 * @param response ビデオ評価取得レスポンス
	 * @return ビデオ評価
	 */
	public static final List<VideoRating> optItems(VideoGetRatingResponse response) {

		// The response must not be null; a missing item list becomes a new empty list.
		List<VideoRating> data = response.getItems();

		if (data == null) {
			data = new ArrayList<>();
		}

		return data;
	}

	/**
	 * ビデオ評価が「いいね」か判定します。
	 * @param data ビデオ評価
	 * @return true：「いいね」
	 */
	public static final boolean isLike(VideoRating data) {
		// Neither helper matches the NONE rating; a video with no rating is false for both.
		return is(data, DataVideoRating.RATING.LIKE);
	}

	/**
	 * ビデオ評価が「嫌い」か判定します。
	 * @param data ビデオ評価
	 * @return true：「嫌い」
	 */
	public static final boolean isDislike(VideoRating data) {
		return is(data, DataVideoRating.RATING.DISLIKE);
	}

	/**
	 * ビデオ評価が指定評価か判定します。
	 * @param data ビデオ評価
	 * @param rating 指定評価
	 * @return true：指定評価
	 */
	private static final boolean is(VideoRating data, String rating) {

		// A null rating object counts as no match.
		boolean rtn = false;

		if (data != null) {
			// The constant is the receiver, so a null rating value compares false instead of
			// throwing.
			rtn = rating.equals(data.getRating());
		}

		return rtn;
	}
}
