/*
 * Hosts a barcode scanner fragment and hands the result back to whoever started it: a single scan
 * returns RESULT_OK with the scanned text under the ARG_SCANNED_VALUE extra and closes, a scan
 * error shows a dialog the user can dismiss, and a denial closes the screen. The network callbacks
 * and the multiple and bitmap scan callbacks do nothing.
 */
package com.zensatia.hongyangmbr.bundle.activity;

import android.content.Intent;
import android.util.SparseArray;
import android.view.View;

import com.google.android.gms.vision.barcode.Barcode;
import com.zensatia.hongyangmbr.R;
import com.zensatia.hongyangmbr.bundle.fragment.ScannerFragment;
import com.zensatia.hongyangmbr.common.app.AppBaseActivity;
import com.zensatia.hongyangmbr.common.response.MainResponse;
import com.lib.model.CustomDialogModel;
import com.lib.retrofit.RetrofitError;

import java.util.List;

import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.activity_scanner)
public class ScannerActivity extends AppBaseActivity implements ScannerFragment.ScannerListener {
    @Override
    protected void afterViewsAction() {
    }

    @Override
    public void onGetMainResponse(MainResponse mainResponse, Object... objects) {

    }

    @Override
    public void onErrorResponse(RetrofitError retrofitError, Object... objects) {

    }

    @Override
    protected void onLastFragmentBackPressed() {
        // Backing out past the last fragment closes the activity instead of leaving an empty host
        // screen.
        finish();
    }

    @Override
    public void onScannedSingle(Barcode barcode) {
        Intent intent = new Intent();
        // A null barcode still returns RESULT_OK, but with an empty string, so the caller must
        // check for an empty value rather than for a missing extra.
        intent.putExtra("ARG_SCANNED_VALUE", (barcode != null)? barcode.displayValue : "");
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onScannedMultiple(List<Barcode> barcodes) {

    }

    @Override
    public void onScannedError(String errorMessage) {
        showCustomDialog(new CustomDialogModel.Builder()
                .message(getString(R.string.__t_scanner_error_scanned))
                .positiveButton(getString(R.string.__t_global_ok))
                .positiveClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissCustomDialog();
                    }
                })
                .build());
    }

    @Override
    public void onScannedBitmap(SparseArray<Barcode> barcodes) {

    }

    @Override
    public void onDeniedActivity() {
        finish();
    }
}
