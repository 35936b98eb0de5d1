/*
 * Bottom sheet that edits the two avatar images of a survey, one for questions and one for
 * answers, stored as URLs in survey.extra. A click on either image records which one is being
 * edited in editingQuestionAvatar, asks for the storage permission and then offers picking a file,
 * taking an image URL from the clipboard, or deleting the current one. A picked file comes back
 * through onActivityResult and is uploaded. The returned URL, like a clipboard URL, is written
 * into survey.extra before updateAvatarViews redraws both images.
 */
package com.ll.survey.ui.edit;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.ll.survey.R;
import com.ll.survey.cmpts.model.entity.UploadFileResult;
import com.ll.survey.cmpts.model.entity.api.CloudFunctionResult;
import com.ll.survey.cmpts.model.entity.questionnaire.Survey;
import com.ll.survey.cmpts.utils.AppUpdateUtils;
import com.ll.survey.ui.base.widget.CircleTransform;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.PermissionRequest;
import com.yanzhenjie.permission.runtime.Permission;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EditAvatarFragment extends BottomSheetDialogFragment {

  ImageView ivAvatarQuestion;
  ImageView ivAvatarAnswer;

  /**
   * Set by onViewClicked and read later by showAvatarSourceDialog, setAvatarUrl and uploadAvatar
   * to choose between the question and the answer avatar.
   */
  private boolean editingQuestionAvatar;

  /**
   * Read from the "survey" argument in onViewCreated, so the sheet must be opened through
   * showDialog or otherwise given that argument.
   */
  private Survey survey;

  @Nullable @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
    @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_edit_avatar, container, false);

    ButterKnife.bind(this, view);

    return view;
  }

  @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    survey = getArguments().getParcelable("survey");

    updateAvatarViews();
  }

  public static void showDialog(FragmentActivity activity, Survey survey) {
    EditAvatarFragment attachFragment = new EditAvatarFragment();

    Bundle bundle = new Bundle();

    bundle.putParcelable("survey", survey);

    attachFragment.setArguments(bundle);

    attachFragment.show(activity.getSupportFragmentManager(), "EditAvatarFragment");
  }

  /**
   * An empty or null URL shows the add icon centered; otherwise Picasso loads the URL cropped into
   * a circle. Both images are redrawn on every call.
   */
  private void updateAvatarViews() {
    if (!TextUtils.isEmpty(survey.extra.avatarQuestion)) {
      ivAvatarQuestion.setScaleType(ImageView.ScaleType.CENTER_CROP);
      Picasso picasso = Picasso.get();
      RequestCreator rc = picasso.load(survey.extra.avatarQuestion);

      rc.transform(new CircleTransform())
        .into(ivAvatarQuestion);
    } else {
      ivAvatarQuestion.setScaleType(ImageView.ScaleType.CENTER);
      ivAvatarQuestion.setImageDrawable(getContext().getDrawable(R.drawable.ic_add_24dp));
    }

    if (!TextUtils.isEmpty(survey.extra.avatarAnswer)) {
      ivAvatarAnswer.setScaleType(ImageView.ScaleType.CENTER_CROP);
      Picasso picasso = Picasso.get();
      RequestCreator rc = picasso.load(survey.extra.avatarAnswer);

      rc.transform(new CircleTransform())
        .into(ivAvatarAnswer);
    } else {
      ivAvatarAnswer.setScaleType(ImageView.ScaleType.CENTER);
      ivAvatarAnswer.setImageDrawable(getContext().getDrawable(R.drawable.ic_add_24dp));
    }
  }

  @SuppressLint("WrongConstant")
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.ivAvatarQuestion:
        editingQuestionAvatar = true;
        break;
      case R.id.ivAvatarAnswer:
        editingQuestionAvatar = false;
        break;
    }

    PermissionRequest request = AndPermission.with(this)
      .runtime()
      .permission(Permission.Group.STORAGE);

    request.onGranted(new Action<List<String>>() {
      @Override public void onAction(List<String> data) {
        showAvatarSourceDialog();
      }
    });

    request.onDenied(new Action<List<String>>() {
      @Override public void onAction(List<String> data) {
        Toast.makeText(getContext(), getString(R.string.read_pic_need_permission), Toast.LENGTH_SHORT)
          .show();
      }
    });

    request.start();
  }

  private void showAvatarSourceDialog() {
    String avatarUrl =
      editingQuestionAvatar ? survey.extra.avatarQuestion : survey.extra.avatarAnswer;

    boolean hasBg = !TextUtils.isEmpty(avatarUrl);

    String[] chooseItems;

    // The delete entry is offered only when the selected avatar already has a URL, so index 2 in
    // the click handler can only occur then.
    if (hasBg) {
      chooseItems = new String[] {
        getString(R.string.edit_bg_add_from_file, 2), getString(R.string.edit_bg_add_from_copy_url),
        getString(R.string.base_delete)
      };
    } else {
      chooseItems = new String[] {
        getString(R.string.edit_bg_add_from_file, 2), getString(R.string.edit_bg_add_from_copy_url),
      };
    }

    new MaterialAlertDialogBuilder(getContext(),
      R.style.AppTheme_MaterialComponents_MaterialAlertDialog).setTitle(
      EditAvatarFragment.this.getString(R.string.add_pic))
      .setItems(chooseItems, (dialogInterface, i) -> {
        switch (i) {
          case 0:
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);

            intent.setType("image/*");

            // Request code 11 is matched in onActivityResult to start the upload.
            startActivityForResult(intent, 11);
            break;
          case 1:
            ClipboardManager clipboard =
              (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);

            // An empty clipboard only shows a toast and leaves the avatar unchanged.
            if (clipboard.getPrimaryClip() == null
              || clipboard.getPrimaryClip()
              .getItemCount() <= 0) {
              Toast.makeText(getContext(), getString(R.string.copy_board_no_data), Toast.LENGTH_SHORT)
                .show();

              return;
            }

            // the copied item may carry no text, e.g. an image or intent
            CharSequence clipText = clipboard.getPrimaryClip()
              .getItemAt(0)
              .getText();
            if (clipText == null) {
              Toast.makeText(getContext(), getString(R.string.copy_board_no_data), Toast.LENGTH_SHORT)
                .show();

              return;
            }

            String url = clipText.toString();
            // Clipboard text is accepted only if it starts with http and ends in .jpg, .jpeg or
            // .png, checked case-sensitively; e.g. a link ending in .png passes, while one ending
            // in .PNG or .gif only gets the toast.
            if (!url.startsWith("http") || !(url.endsWith(".jpg") || url.endsWith(".jpeg") || url.endsWith(
              ".png"))) {
              Toast.makeText(getContext(), getString(R.string.support_bg_url_type), Toast.LENGTH_SHORT)
                .show();
            } else {
              setAvatarUrl(url);
            }
            break;
          case 2:
            // Null clears the URL, so updateAvatarViews falls back to the add icon.
            setAvatarUrl(null);
            break;
        }

        dialogInterface.dismiss();
      })
      .show();
  }

  @Override public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // Cancelled picks and other request codes are ignored.
    if (requestCode == 11 && resultCode == Activity.RESULT_OK) {
      uploadAvatar(data.getData());
    }
  }

  private void setAvatarUrl(String url) {
    if (editingQuestionAvatar) {
      survey.extra.avatarQuestion = url;
    } else {
      survey.extra.avatarAnswer = url;
    }

    updateAvatarViews();
  }

  void uploadAvatar(Uri uri) {
    // The upload name joins the survey objectId with a suffix per avatar, e.g. objectId abc gives
    // abcavatar1 for the question avatar and abcavatar2 for the answer one; the size argument is 2
    // * 1024 * 1024 = 2,097,152.
    String filename = survey.objectId + (editingQuestionAvatar ? "avatar1" : "avatar2");
    // Captured now because the user may tap the other avatar before the response arrives, which
    // would change editingQuestionAvatar.
    boolean isQuestion = editingQuestionAvatar;
    // Kept so the answer can hide the loading even after the sheet is dismissed.
    EditingActivity activity = (EditingActivity) getActivity();
    AppUpdateUtils.uploadBackgroundImage(activity, activity.fileApi, uri, filename, 2 * 1024 * 1024,
      new Callback<CloudFunctionResult<UploadFileResult>>() {
        @Override public void onFailure(Call<CloudFunctionResult<UploadFileResult>> call,
          Throwable t) {
          activity.hideLoading();
          // A sheet dismissed while the upload ran has no views or strings left to use.
          if (!isAdded()) {
            return;
          }
          Toast.makeText(getContext(), getString(R.string.base_api_error), Toast.LENGTH_SHORT)
            .show();
        }

        @Override public void onResponse(Call<CloudFunctionResult<UploadFileResult>> call,
          Response<CloudFunctionResult<UploadFileResult>> response) {
          activity.hideLoading();
          if (!isAdded()) {
            return;
          }

          // A missing body or an unsuccessful result leaves the current avatar in place with no
          // message.
          if (response.body() == null) {
            return;
          }

          if (!response.body()
            .isSuccess()) {
            return;
          }

          if (isQuestion) {
            survey.extra.avatarQuestion = response.body().result.data.file.url;
          } else {
            survey.extra.avatarAnswer = response.body().result.data.file.url;
          }

          updateAvatarViews();
        }
      });
  }
}
