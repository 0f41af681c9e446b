/*
 * Callback contract for a view that receives a MainResponse along with any extra arguments the
 * caller passes.
 */
package com.zensatia.hongyangmbr.bundle.view;

import com.base.appbase.AppBaseView;
import com.zensatia.hongyangmbr.common.response.MainResponse;

public interface MainView extends AppBaseView {

	void onGetMainResponse(MainResponse response, Object... arg1);

}
