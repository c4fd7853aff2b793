/*
 * Holds the chart and part strings used in video requests, plus null-tolerant accessors for video
 * API responses. Each opt method returns the field's value or, when that is null, a new empty
 * model object or list, so callers can chain getters without null checks. The replacement is not
 * stored back into the response or video, so writing to it leaves the source unchanged.
 */
package com.evdario.soline.youtube.api.data;

import com.google.api.services.youtube.model.Video;
import com.google.api.services.youtube.model.VideoContentDetails;
import com.google.api.services.youtube.model.VideoListResponse;
import com.google.api.services.youtube.model.VideoSnippet;
import com.google.api.services.youtube.model.VideoStatistics;
import com.google.api.services.youtube.model.VideoStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * 動画クラス
 *
 */
public class DataVideo {

	/**
	 * チャート
	 *
	 */
	public static final class CHART {

		/** 人気の動画 */
		public static final String POPULAR = "mostPopular";
	}

	/** パート */
	public static final class PART {

		/** 詳細 */
		public static final String DETAILS = "contentDetails";
		/** 基本 */
		public static final String SNIPPET = "snippet";
		/** 統計情報 */
		public static final String STATISTICS = "statistics";
		/** 状態 */
		public static final String STATUS = "status";
	}

	/**
	 * 動画を取得します。
	 * @param response 動画リストレスポンス
	 * @return 動画
	 */
	public static final List<Video> optItems(VideoListResponse response) {

		// response itself must be non-null. Only a missing item list is replaced, and a fresh
		// empty list is made on each such call.
		List<Video> data = response.getItems();

		if (data == null) {
			data = new ArrayList<>();
		}

		return data;
	}

	/**
	 * 基本を取得します。
	 * @param video 動画
	 * @return 基本
	 */
	public static final VideoSnippet optSnippet(Video video) {

		// video must be non-null. An absent snippet gives a new empty VideoSnippet that is
		// detached from the video. The content details, statistics and status accessors below
		// follow the same rule.
		VideoSnippet data = video.getSnippet();

		if (data == null) {
			data = new VideoSnippet();
		}

		return data;
	}

	/**
	 * 詳細を取得します。
	 * @param video 動画
	 * @return 詳細
	 */
	public static final VideoContentDetails optContentDetails(Video video) {

		VideoContentDetails data = video.getContentDetails();

		if (data == null) {
			data = new VideoContentDetails();
		}

		return data;
	}

	/**
	 * 統計情報を取得します。
	 * @param video 動画
	 * @return 統計情報
	 */
	public static final VideoStatistics optStatistics(Video video) {

		VideoStatistics data = video.getStatistics();

		if (data == null) {
			data = new VideoStatistics();
		}

		return data;
	}

	/**
	 * 状態を取得します。
	 * @param video 動画
	 * @return 状態
	 */
	public static final VideoStatus optStatus(Video video) {

		VideoStatus data = video.getStatus();

		if (data == null) {
			data = new VideoStatus();
		}

		return data;
	}
}
