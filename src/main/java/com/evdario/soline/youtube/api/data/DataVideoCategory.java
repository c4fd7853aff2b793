/*
 * Supplies the part name for video category requests and null-tolerant accessors. These swap a
 * missing item list or snippet for a new empty one, which is not attached to the response or
 * category.
 */
package com.evdario.soline.youtube.api.data;

import com.google.api.services.youtube.model.VideoCategory;
import com.google.api.services.youtube.model.VideoCategoryListResponse;
import com.google.api.services.youtube.model.VideoCategorySnippet;

import java.util.ArrayList;
import java.util.List;

/**
 * ビデオカテゴリクラス
 *
 */
public class DataVideoCategory {

	/** パート */
	public static final class PART {

		/** 基本 */
		public static final String SNIPPET = "snippet";
	}

	/**
	 * ビデオカテゴリを取得します。
	 * @param response ビデオカテゴリリストレスポンス
	 * @return ビデオカテゴリ
	 */
	public static final List<VideoCategory> optItems(VideoCategoryListResponse response) {

		// response must be non-null. A fresh list is made on each call when items are absent.
		List<VideoCategory> data = response.getItems();

		if (data == null) {
			data = new ArrayList<>();
		}

		return data;
	}

	/**
	 * 基本を取得します。
	 * @param category ビデオカテゴリ
	 * @return 基本
	 */
	public static final VideoCategorySnippet optSnippet(VideoCategory category) {

		VideoCategorySnippet data = category.getSnippet();

		if (data == null) {
			data = new VideoCategorySnippet();
		}

		return data;
	}
}
