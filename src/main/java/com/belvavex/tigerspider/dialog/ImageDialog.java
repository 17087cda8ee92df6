/*
 * Offers taking a photo or choosing from the album. tv_photographic reports "2" and tv_album
 * reports "3", both with an empty result, before closing; tv_shut closes with no report.
 */
package com.belvavex.tigerspider.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvavex.tigerspider.R;

/**
 * 文件名：com.belvavex.tigerspider.dialog
 * 描述：  拍照或相册选择
 */
public class ImageDialog extends ComonDialog implements View.OnClickListener {
    @BindView(R.id.tv_photographic)
    TextView tvPhotographic;
    @BindView(R.id.tv_album)
    TextView tvAlbum;
    @BindView(R.id.tv_shut)
    TextView tvShut;
    private DialogLisenterBack dBack;

    public ImageDialog(Context context, DialogLisenterBack dBack) {
        super(context, dBack);

        this.dBack = dBack;
        setContentView(R.layout.dialog_image);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.tv_shut, R.id.tv_photographic, R.id.tv_album})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_shut:
                this.dismiss();
                break;
            case R.id.tv_photographic:
                dBack.okLisenger("2", "");
                this.dismiss();
                break;
            case R.id.tv_album:
                dBack.okLisenger("3", "");
                this.dismiss();
                break;
        }
    }
}
