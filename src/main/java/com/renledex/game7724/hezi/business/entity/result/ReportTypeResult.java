/*
 * Parses data as a JSON array of objects with type_id and type_name into a list of ReportType
 * entries, succeeding only when at least one entry is read.
 */
package com.renledex.game7724.hezi.business.entity.result;

import com.renledex.game7724.hezi.entity.ReportType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportTypeResult extends ABResult<ReportTypeResult> {

	private List<ReportType> reportTypes = new ArrayList<ReportType>();

	@Override
	protected ReportTypeResult parseData() {
		// Cleared first so a repeated parse does not append to an earlier list.
		reportTypes.clear();
		if (!this.isSeccuss()) {
			return this.setFail();
		}
		// A quick bracket check before parsing; data without both [ and ] fails without touching
		// code or msg.
		if (data == null || data.indexOf("[") <= -1
				|| data.lastIndexOf("]") <= -1) // 数据格式不对
		{
			return this.setFail();
		}

		try {
			JSONArray ar = new JSONArray(data);
			for (int i = 0; i < ar.length(); i++) {
				JSONObject obj = ar.optJSONObject(i);
				// Non-object array items are skipped rather than failing the whole list.
				if (obj == null) {
					continue;
				}
				ReportType reportType = new ReportType();
				reportType.setId(obj.optString("type_id")).setName(
						obj.optString("type_name"));
				reportTypes.add(reportType);

			}

			if (reportTypes.size() > 0) {
				this.setSeccuss();
			} else {
				this.setFail().setMsg("没有数据");
			}

		} catch (JSONException e) {
			// 解析json异常
			this.setFail().setMsg("解析json异常");
		} catch (Exception e) {
			this.setFail().setMsg(e);
		}

		return this;
	}

	public final List<ReportType> getReportTypes() {
		return reportTypes;
	}

	@Override
	protected ReportTypeResult thisObj() {
		return this;
	}
}
