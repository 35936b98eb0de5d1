/*
 * Shows a bottom sheet with a survey's QR code image, its short link, and buttons to share the
 * image, share the link or copy it. showQRCodeDialog puts the survey into the arguments under the
 * key that onViewCreated reads back. onViewCreated then loads the QR image from a URL built from
 * the link and fetches the clipboard service. All clicks wired by QRCodeFragment_ViewBinding
 * arrive at onViewClicked, which dispatches by view id. Sharing the image downloads it again in a
 * background task, saves it to a file and offers it through a chooser, while the host activity's
 * loading indicator is shown.
 */
package com.ll.survey.ui.main;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import bolts.Continuation;
import bolts.Task;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.ll.survey.R;
import com.ll.survey.cmpts.model.entity.questionnaire.Survey;
import com.ll.survey.cmpts.utils.BitmapSaver;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.concurrent.Callable;

import timber.log.Timber;

public class QRCodeFragment extends BottomSheetDialogFragment {
    /**
     * Assigned in onCreateView and released in onDestroyView. A second unbind on the same binder
     * throws, so the two calls must stay paired.
     */
    Unbinder binder;
    /**
     * These view fields, and mTvUrl below, are assigned by QRCodeFragment_ViewBinding and set back
     * to null on unbind.
     */
    TextView mBtShareQRCode;
    TextView mBtShareUrl;
    ImageView mIvQRCode;

    private Survey survey;
    /**
     * Stays null when the link is empty, because onViewCreated returns before fetching the
     * service.
     */
    private ClipboardManager clipboardManager;
    TextView mTvUrl;
    /**
     * Copied from survey.shortUrl. It feeds the image URL, the displayed text, copying and both
     * kinds of sharing.
     */
    private String surveyUrl;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_qrcode, container, false);
        binder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binder.unbind();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Requires the arguments set by showQRCodeDialog, read under the same key.
        survey = getArguments().getParcelable("survey");
        surveyUrl = survey.shortUrl;

        // A null or empty link leaves nothing to show, so the sheet closes. The return skips the
        // image load and the clipboard lookup.
        if (TextUtils.isEmpty(surveyUrl)) {
            Toast.makeText(getContext(), "获取链接信息失败，请稍后重试", Toast.LENGTH_SHORT).show();
            dismiss();
            return;
        }

        Picasso.get().load(String.format(getString(R.string.qr_image_url) + "?data=%s&level=L&size=8", surveyUrl)).into(mIvQRCode);
        mTvUrl.setText(surveyUrl);
        clipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
    }

    public static void showQRCodeDialog(FragmentActivity context, Survey survey) {
        QRCodeFragment fragment = new QRCodeFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("survey", survey);
        fragment.setArguments(bundle);
        fragment.show(context.getSupportFragmentManager(), "QRCodeFragment");
    }

    /**
     * Receives clicks from the listeners set up by QRCodeFragment_ViewBinding. Tapping the image
     * does the same as the share-image button.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btShareQRCode:
            case R.id.ivQRCode:
                shareQRCode();
                break;
            case R.id.btShareUrl:
                shareUrl();
                break;
            case R.id.btCopyUrl:
                // Copies the link as plain text with the label Survey_Url.
                ClipData clipData = ClipData.newPlainText("Survey_Url", surveyUrl);
                clipboardManager.setPrimaryClip(clipData);
                Toast.makeText(getActivity(), "已复制", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    private void shareQRCode() {
        // The host must be a MainActivity, or the cast fails. The reference is final so the
        // background and UI callbacks can both use it.
        final MainActivity activity = (MainActivity) getActivity();
        activity.showLoading();

        // Download the QR code image, save it to a file and share that file
        Task.callInBackground(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // Picasso's get blocks until the image is downloaded, so this has to run in the
                // background task. A null result becomes an exception, which leaves the task
                // faulted for the continuation.
                Bitmap bitmap = Picasso.get().load(String.format(getString(R.string.qr_image_url) + "?data=%s&level=L&size=8", surveyUrl)).get();
                if (bitmap == null) {
                    throw new Exception("get qrcode error...");
                }
                File file = BitmapSaver.saveToFile(getContext(), bitmap);
                // If saving yields no usable file, the task ends normally without sharing
                // anything, and the continuation only hides the loader.
                if (file != null && file.exists() && file.isFile()) {
                    Uri uri;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        uri = FileProvider.getUriForFile(getContext(), "com.ll.survey.fileprovider", file);
                    } else {
                        uri = Uri.fromFile(file);
                    }
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    shareIntent.setType("image/*");
                    startActivity(Intent.createChooser(shareIntent, "分享问卷二维码到..."));
                }
                return null;
            }
        }).continueWith(new Continuation<Void, Void>() {
            // Runs on the UI thread executor because it shows a toast and touches the activity's
            // views. It runs after both success and failure, so hideLoading always follows the
            // earlier showLoading.
            @Override
            public Void then(Task<Void> task) throws Exception {
                if (task.isFaulted()) {
                    Timber.e("share qrcode error" + task.getError().toString());
                    Toast.makeText(activity, "分享二维码失败：" + task.getError().toString(), Toast.LENGTH_SHORT).show();
                }
                activity.hideLoading();
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Sends the link as plain text through the system chooser, with no loader or background work.
     */
    private void shareUrl() {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, surveyUrl);
        startActivity(Intent.createChooser(shareIntent, "分享问卷链接到..."));
    }
}
