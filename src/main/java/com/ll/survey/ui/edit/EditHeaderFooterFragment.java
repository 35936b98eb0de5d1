/*
 * Lets the user edit the title and image of a survey's start or end screen inside a bottom sheet.
 * showHeaderFooter passes the survey and a header flag as arguments, and onViewCreated picks
 * survey.extra.startScreen or endScreen into screen, which the title watcher and image handlers
 * then change in place. Images come from the document picker (via onActivityResult and
 * handleImageUri), a clipboard URL, or a Photo result, and most routes end in onSubmitImageEvent,
 * which fills this screen's slot in the activity-wide EditViewModel.imageFiles and/or screen.image
 * before refreshing the preview. Only the delete and start buttons write screen back into the
 * survey and hand it to EditingActivity.applyScreens.
 */
package com.ll.survey.ui.edit;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;
import com.ll.survey.R;
import com.ll.survey.cmpts.model.entity.UploadFileResult;
import com.ll.survey.cmpts.model.entity.api.CloudFunctionResult;
import com.ll.survey.cmpts.model.entity.photo.Photo;
import com.ll.survey.cmpts.model.entity.questionnaire.ExtraScreen;
import com.ll.survey.cmpts.model.entity.questionnaire.Survey;
import com.ll.survey.cmpts.utils.AppUpdateUtils;
import com.ll.survey.cmpts.utils.AppUtils;
import com.ll.survey.cmpts.utils.BitmapSaver;
import com.ll.survey.cmpts.utils.FileUtils;
import com.ll.survey.event.UploadParams;
import com.ll.survey.ui.base.ViewUtils;
import com.ll.survey.ui.base.widget.RoundedCornersTransformation;
import com.squareup.picasso.Picasso;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.runtime.Permission;
import com.yanzhenjie.permission.runtime.PermissionRequest;

import java.io.File;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 编辑问卷头尾屏
 */
public class EditHeaderFooterFragment extends BottomSheetDialogFragment {

    /**
     * Package-private so the ButterKnife binding class can assign them during onCreateView; they
     * are null before binding and again after unbind.
     */
    ImageButton ibDelete;
    ImageView ivAddImg;
    Button btnStart;
    TextInputLayout etTitleLayout;
    TextView tvTitle;

    /**
     * Taken from the activity's ViewModelProvider, so imageFiles is shared with the rest of the
     * editing activity and outlives this dialog.
     */
    private EditViewModel viewModel;
    private boolean isHeader;
    private Survey survey;
    /**
     * The start or end screen being edited; title and image changes go straight onto this object,
     * and saveScreen assigns it back into survey.
     */
    private ExtraScreen screen;

    /**
     * 显示头屏（isHeader 为 true）或尾屏的编辑对话框
     */
    public static void showHeaderFooter(FragmentActivity activity, Survey survey, boolean isHeader) {
        EditHeaderFooterFragment dialog = new EditHeaderFooterFragment();
        Bundle bundle = new Bundle();
        // These keys must match the ones onViewCreated reads back.
        bundle.putBoolean("header", isHeader);
        bundle.putParcelable("survey", survey);
        dialog.setArguments(bundle);
        dialog.show(activity.getSupportFragmentManager(), "EditHeaderFooterFragment");
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_header_footer, container, false);
        // Assigns the view fields and routes clicks on ibDelete, ivAddImg and btnStart to
        // onViewClicked; it must run before onViewCreated touches those fields.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel = new ViewModelProvider(getActivity()).get(EditViewModel.class);
        survey = getArguments().getParcelable("survey");
        isHeader = getArguments().getBoolean("header");
        // Assumes survey.extra and the chosen screen are non-null; otherwise the title lookup
        // below throws.
        if (isHeader) {
            screen = survey.extra.startScreen;
        } else {
            screen = survey.extra.endScreen;
        }
        updateImagePreview();
        // The title is filled in before the watcher is added, so loading it does not run the
        // trimming code in onTextChanged.
        etTitleLayout.getEditText().setText(screen.title);
        etTitleLayout.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Stored trimmed on every keystroke, so typing "Hi " leaves screen.title as "Hi".
                screen.title = s.toString().trim();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        if (!TextUtils.isEmpty(screen.title)) {
            // Posted to the view's queue so the caret move runs after the current pass; it puts
            // the cursor after the last character of the loaded title.
            etTitleLayout.post(new Runnable() {
                @Override
                public void run() {
                    etTitleLayout.getEditText().setSelection(screen.title.length());
                }
            });
        }

        tvTitle.setText(getString(isHeader ? R.string.edit_welcome_page : R.string.edit_thanyou_page));
    }

    /**
     * Picks the preview source in priority order: a local file in this screen's slot (0 for
     * header, 1 for footer), then the remote URL in screen.image, then the add icon. Local files
     * are resized to 300x300 and center-cropped; the URL image loads at its own size; both get 8dp
     * rounded corners.
     */
    private void updateImagePreview() {
        File[] files = viewModel.imageFiles;
        if (isHeader && files[0] != null) {
            ivAddImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Picasso.get().load(files[0]).resize(300, 300).centerCrop().transform(new
                    RoundedCornersTransformation(ViewUtils.dpToPx(getContext(), 8.0F), 0)).into(ivAddImg);
        } else if (!isHeader && files[1] != null) {
            ivAddImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Picasso.get().load(files[1]).resize(300, 300).centerCrop().transform(new
                    RoundedCornersTransformation(ViewUtils.dpToPx(getContext(), 8.0F), 0)).into(ivAddImg);
        } else {
            if (!TextUtils.isEmpty(screen.image)) {
                ivAddImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Picasso.get().load(screen.image).transform(new
                        RoundedCornersTransformation(ViewUtils.dpToPx(getContext(), 8.0F), 0)).into(ivAddImg);
            } else {
                ivAddImg.setScaleType(ImageView.ScaleType.CENTER);
                ivAddImg.setImageDrawable(getContext().getDrawable(R.drawable.ic_add_24dp));
            }
        }
    }

    private void showImageOptions() {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(getContext(), R.style.AppTheme_MaterialComponents_MaterialAlertDialog).setTitle(getString(R.string.add_pic));

        // Two items when screen.image is empty, three otherwise, so the delete entry (case 2) only
        // appears when there is an image URL to remove.
        builder.setItems(TextUtils.isEmpty(screen.image) ? new String[]{getString(R.string.edit_bg_add_from_file, 2), getString(R.string.edit_bg_add_from_copy_url)} : new String[]{getString(R.string.edit_bg_add_from_file, 2), getString(R.string.edit_bg_add_from_copy_url), getString(R.string.base_delete)}, (dialog, which) -> {
            switch (which) {
                case 0: {
                    // The picked image comes back through onActivityResult under request code 11,
                    // which must match the case there.
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    intent.setType("image/*");
                    startActivityForResult(intent, 11);
                    break;
                }
                case 1: {
                    ClipboardManager clipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    // Returning here leaves the click listener early, skipping the explicit
                    // dialog.dismiss() below.
                    if (clipboardManager.getPrimaryClip() == null || clipboardManager.getPrimaryClip().getItemCount() <= 0) {
                        Toast.makeText(getContext(), getString(R.string.copy_board_no_data), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // 剪贴板内容可能不是文本
                    CharSequence clipText = clipboardManager.getPrimaryClip().getItemAt(0).getText();
                    String imgUrl = clipText == null ? "" : clipText.toString();
                    // The prefix and suffix checks are case-sensitive and exact, so a URL ending
                    // in ".PNG" or in ".png?w=1" is rejected.
                    if (imgUrl.startsWith("http") && (imgUrl.endsWith(".jpg") || imgUrl.endsWith(".jpeg") || imgUrl.endsWith(".png"))) {
                        onSubmitImageEvent(new UploadParams(imgUrl));
                    } else {
                        Toast.makeText(getContext(), getString(R.string.support_bg_url_type), Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                case 2: {
                    // Clears both the remote URL and the local file slot, so updateImagePreview
                    // falls through to the add icon.
                    File[] files = viewModel.imageFiles;
                    screen.image = null;
                    if (isHeader) {
                        files[0] = null;
                    } else {
                        files[1] = null;
                    }
                    updateImagePreview();
                    break;
                }
                default:
                    Snackbar snackbar = Snackbar.make(getActivity().getWindow().getDecorView(), getString(R.string.add_picture_guide), Snackbar.LENGTH_LONG);
                    snackbar.setAction("OK", view -> {
                    });
                    snackbar.show();
                    EditHeaderFooterFragment.this.dismiss();
                    break;
            }
            dialog.dismiss();
        }).show();
    }

    /**
     * A local file only fills this screen's slot in imageFiles; screen.image then takes the
     * photo's small URL when a photo is present, otherwise event.name, even if that is null.
     */
    void onSubmitImageEvent(UploadParams event) {
        if (event.file != null) {
            File[] files = viewModel.imageFiles;
            if (isHeader) {
                files[0] = event.file;
            } else {
                files[1] = event.file;
            }
        }
        if (event.photo != null) {
            screen.image = event.photo.urls.small;
        } else {
            screen.image = event.name;
        }
        updateImagePreview();
    }

    void handleImageUri(Uri uri) {
        // On Android 10 and later the uri is uploaded directly, under the name survey.objectId +
        // "logo_img" with a 2097152-byte limit, and the returned file URL becomes screen.image.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            EditingActivity activity = (EditingActivity) getActivity();
            AppUpdateUtils.uploadBackgroundImage(activity, activity.fileApi, uri, survey.objectId + "logo_img", 2097152, new Callback<CloudFunctionResult<UploadFileResult>>() {
                @Override
                public void onResponse(Call<CloudFunctionResult<UploadFileResult>> call, Response<CloudFunctionResult<UploadFileResult>> response) {
                    activity.hideLoading();
                    // An unsuccessful response only hides the loading state and leaves the image
                    // as it was.
                    if (AppUtils.isSuccessResponse(response)) {
                        String imageName = response.body().result.data.file.url;
                        screen.image = imageName;
                        updateImagePreview();
                    }
                }

                @Override
                public void onFailure(Call<CloudFunctionResult<UploadFileResult>> call, Throwable t) {
                    activity.hideLoading();
                    activity.showApiError();
                }
            });
        } else {
            // 判断这张图片是否可用，类型和大小
            File file = BitmapSaver.getFileFromUri(uri);
            // No file could be resolved from the uri, so the user is told and nothing changes.
            if (file == null) {
                Toast.makeText(getActivity(), getString(R.string.get_file_uri_fail), Toast.LENGTH_SHORT).show();
                return;
            }
            String mimePrefix;
            // The type is taken from the file name suffix, case-sensitively; anything other than
            // .jpg, .jpeg or .png is refused.
            if (file.getName().endsWith(".jpg") || file.getName().endsWith(".jpeg")) {
                mimePrefix = "data:image/jpeg;base64,";
            } else if (file.getName().endsWith(".png")) {
                mimePrefix = "data:image/png;base64,";
            } else {
                Toast.makeText(getActivity(), getString(R.string.support_bg_url_type), Toast.LENGTH_SHORT).show();
                return;
            }
            // 2097152 bytes is 2 MiB, so for example a 2,100,000-byte file is refused before any
            // read.
            if (file.length() > 2097152L) {
                Toast.makeText(getActivity(), getString(R.string.file_too_big_logo, 2), Toast.LENGTH_SHORT).show();
                return;
            }
            // The bytes are read on a background thread, first from the file and then from the uri
            // as a fallback; any UI work goes back to the main thread through runOnUiThread.
            bolts.Task.callInBackground(() -> {
                byte[] data = FileUtils.readBytes(file);
                if (data == null) {
                    // 读取文件失败，改为通过 uri 读取
                    if ((data = BitmapSaver.readBytesFromUri(uri)) == null) {
                        getActivity().runOnUiThread(() -> Toast.makeText(getContext(), getContext().getString(R.string.read_file_error), Toast.LENGTH_SHORT).show());
                        return null;
                    }
                }
                // Passes the file with its data-URI prefix so onSubmitImageEvent stores it in this
                // screen's slot.
                getActivity().runOnUiThread(() -> onSubmitImageEvent(new UploadParams(file, mimePrefix)));
                return null;
            });
        }
    }

    /**
     * Called by the binding class for all three clickable views and dispatched by view id.
     */
    @SuppressLint("WrongConstant")
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ibDelete:
                // 删除（隐藏）头、尾屏
                screen.show = false;
                // Saved before dismiss, so applyScreens receives the screen with show set to
                // false.
                saveScreen();
                dismiss();
                break;
            case R.id.ivAddImg:
                // The image options open only after the storage permission group is granted; a
                // denial only shows a toast.
                PermissionRequest request = com.yanzhenjie.permission.AndPermission.with(this).runtime().permission(Permission.Group.STORAGE);
                request.onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        showImageOptions();
                    }
                });
                request.onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        Toast.makeText(getContext(), getString(R.string.read_pic_need_permission), Toast.LENGTH_SHORT).show();
                    }
                });
                request.start();
                break;
            case R.id.btnStart:
                // Closing the sheet any other way skips this save, so applyScreens is not called.
                saveScreen();
                dismiss();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 11 is the picker started in showImageOptions; code 22 delivers a Photo in the
        // "photo" extra. Both assume data is non-null when the result is RESULT_OK.
        switch (requestCode) {
            case 11:
                // 打开图片
                if (resultCode == Activity.RESULT_OK) {
                    handleImageUri(data.getData());
                }
                break;
            case 22:
                if (resultCode == Activity.RESULT_OK) {
                    Photo photo = data.getParcelableExtra("photo");
                    onSubmitImageEvent(new UploadParams(photo));
                }
                break;
        }
    }

    /**
     * Requires the host activity to be an EditingActivity, because of the cast below.
     */
    private void saveScreen() {
        if (isHeader) {
            survey.extra.startScreen = screen;
        } else {
            survey.extra.endScreen = screen;
        }
        ((EditingActivity) getActivity()).applyScreens(survey);
    }
}
