/*
 * Picks one resolution out of the YouTube API's ThumbnailDetails and gives fixed pixel sizes for
 * each resolution. getUrl goes through getThumb, so a null details object and an absent resolution
 * both come back as a null URL. getWidth and getHeight never read thumbnail data. They look up
 * constants held in the private nested DEFAULT, MEDIUM and HIGH classes, where each nested CHANNEL
 * class holds the square size used for the CHANNEL type.
 */
package com.evdario.soline.youtube.api.data;

import com.google.api.services.youtube.model.Thumbnail;
import com.google.api.services.youtube.model.ThumbnailDetails;

/**
 * サムネイルクラス
 *
 */
public class DataThumb {

	/**
	 * サイズ
	 *
	 */
	public static enum SIZE {

		/** デフォルト */
		DEFAULT,
		/** ミディアム */
		MEDIUM,
		/** ハイ */
		HIGH
	}

	/**
	 * タイプ
	 *
	 */
	public static enum TYPE {

		/** デフォルト */
		DEFAULT,
		/** チャンネル */
		CHANNEL
	}

	/**
	 * サムネイルを取得します。
	 * @param data 詳細サムネイル
	 * @param size サイズ
	 * @return サムネイル
	 */
	public static final Thumbnail getThumb(ThumbnailDetails data, DataThumb.SIZE size) {

		// Stays null when data is null or when the chosen resolution is absent from the details.
		Thumbnail rtn = null;

		if (data != null) {
			// size must be non-null whenever data is non-null, because switching on a null enum
			// throws NullPointerException.
			switch (size) {
			case DEFAULT:
				rtn = data.getDefault();
				break;
			case MEDIUM:
				rtn = data.getMedium();
				break;
			case HIGH:
				rtn = data.getHigh();
				break;
			default:
				break;
			}
		}

		return rtn;
	}

	/**
	 * サムネイルのURLを取得します。
	 * @param data 詳細サムネイル
	 * @param size サイズ
	 * @return サムネイルのURL
	 */
	public static final String getUrl(ThumbnailDetails data, DataThumb.SIZE size) {

		String rtn = null;

		// Delegating keeps the null rules in one place: null details or a missing resolution both
		// give a null URL here.
		Thumbnail thumb = getThumb(data, size);

		if (thumb != null) {
			rtn = thumb.getUrl();
		}

		return rtn;
	}

	/**
	 * サムネイル幅を取得します。
	 * @param size サイズ
	 * @param type タイプ
	 * @return サムネイル幅
	 */
	public static final int getWidth(DataThumb.SIZE size, DataThumb.TYPE type) {

		// Stays 0 when size is null, since no branch matches. A null or DEFAULT type takes the
		// video width. Example: MEDIUM with CHANNEL gives 240, and MEDIUM with DEFAULT gives 320.
		int rtn = 0;

		if (size == SIZE.DEFAULT) {
			rtn = DataThumb.DEFAULT.WIDTH;
			if (type == TYPE.CHANNEL) {
				rtn = DataThumb.DEFAULT.CHANNEL.WIDTH;
			}
		}
		else if (size == SIZE.MEDIUM) {
			rtn = DataThumb.MEDIUM.WIDTH;
			if (type == TYPE.CHANNEL) {
				rtn = DataThumb.MEDIUM.CHANNEL.WIDTH;
			}
		}
		else if (size == SIZE.HIGH) {
			rtn = DataThumb.HIGH.WIDTH;
			if (type == TYPE.CHANNEL) {
				rtn = DataThumb.HIGH.CHANNEL.WIDTH;
			}
		}

		return rtn;
	}

	/**
	 * サムネイル高さを取得します。
	 * @param size サイズ
	 * @param type タイプ
	 * @return サムネイル高さ
	 */
	public static final int getHeight(DataThumb.SIZE size, DataThumb.TYPE type) {

		// Follows the same shape as getWidth: 0 for a null size, and the square channel height
		// only for CHANNEL. Example: HIGH with DEFAULT gives 360, and HIGH with CHANNEL gives 800.
		int rtn = 0;

		if (size == SIZE.DEFAULT) {
			rtn = DataThumb.DEFAULT.HEIGHT;
			if (type == TYPE.CHANNEL) {
				rtn = DataThumb.DEFAULT.CHANNEL.HEIGHT;
			}
		}
		else if (size == SIZE.MEDIUM) {
			rtn = DataThumb.MEDIUM.HEIGHT;
			if (type == TYPE.CHANNEL) {
				rtn = DataThumb.MEDIUM.CHANNEL.HEIGHT;
			}
		}
		else if (size == SIZE.HIGH) {
			rtn = DataThumb.HIGH.HEIGHT;
			if (type == TYPE.CHANNEL) {
				rtn = DataThumb.HIGH.CHANNEL.HEIGHT;
			}
		}

		return rtn;
	}

	/**
	 * デフォルト
	 *
	 */
	private static final class DEFAULT {

		/** 幅 */
		public static final int WIDTH = 120;
		/** 高さ */
		public static final int HEIGHT = 90;

		/**
		 * チャンネル
		 *
		 */
		public static final class CHANNEL {

			/** 幅 */
			public static final int WIDTH = 88;
			/** 高さ */
			public static final int HEIGHT = 88;
		}
	}

	/**
	 * ミディアム
	 *
	 */
	private static final class MEDIUM {

		/** 幅 */
		public static final int WIDTH = 320;
		/** 高さ */
		public static final int HEIGHT = 180;

		/**
		 * チャンネル
		 *
		 */
		public static final class CHANNEL {

			/** 幅 */
			public static final int WIDTH = 240;
			/** 高さ */
			public static final int HEIGHT = 240;
		}
	}

	/**
	 * ハイ
	 *
	 */
	private static final class HIGH {

		/** 幅 */
		public static final int WIDTH = 480;
		/** 高さ */
		public static final int HEIGHT = 360;

		/**
		 * チャンネル
		 *
		 */
		public static final class CHANNEL {

			/** 幅 */
			public static final int WIDTH = 800;
			/** 高さ */
			public static final int HEIGHT = 800;
		}
	}
}
