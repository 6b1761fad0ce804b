package kr.co.welvimex.couplevow.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.baidu.mapapi.search.sug.SuggestionSearchOption;

/**
 * Asks for suggestions for the typed search keyword in the typed city; the answer fills the
 * dropdown in BDZoneAddActivity.onGetSuggestionResult.
 */
class BDZoneSearchTextWatcher implements TextWatcher {
	final BDZoneAddActivity activity;

	BDZoneSearchTextWatcher(BDZoneAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (s.length() <= 0) {
			return;
		}
		activity.suggestionSearch.requestSuggestion(new SuggestionSearchOption().keyword(s.toString())
				.city(activity.cityEdit.getText().toString()));
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
