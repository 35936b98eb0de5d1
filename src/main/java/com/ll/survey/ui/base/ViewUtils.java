package com.ll.survey.ui.base;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.ll.survey.R;

public class ViewUtils {


  /**
   * Display default public errors
   *
   * @param context Context
   */
  public static void showApiError(Context context) {
    Toast.makeText(context, context.getText(R.string.base_api_error), Toast.LENGTH_SHORT).show();
  }

  /**
   * Test whether a point is inside a view.
   *
   * @param view View
   * @param x    x coordinate
   * @param y    y coordinate
   * @return {@code true} x, y is inside the view image
   */
  public static boolean hitTest(View view, int x, int y) {
    // Adding 0.5 before the int cast rounds a non-negative translation to the nearest pixel.
    final int translationX = (int) (view.getTranslationX() + 0.5f);
    final int translationY = (int) (view.getTranslationY() + 0.5f);
    final int left = view.getLeft() + translationX;
    final int right = view.getRight() + translationX;
    final int top = view.getTop() + translationY;
    final int bottom = view.getBottom() + translationY;

    return (x >= left) && (x <= right) && (y >= top)
        && (y <= bottom);
  }

  /**
   * Convert a size in dp to px.
   *
   * @param context  Context
   * @param sizeInDp the size in dp
   * @return the size in px
   */
  public static int dpToPx(Context context, float sizeInDp) {
    float scale = context.getResources().getDisplayMetrics().density;
    // The 0.5 rounds to the nearest pixel. At density 1.5, 3 dp gives 4.5 + 0.5, so 5 px.
    return (int) (sizeInDp * scale + 0.5f);
  }


  public static void hideKeyboard(Activity activity) {
    InputMethodManager imm = (InputMethodManager) activity.getSystemService(
        Context.INPUT_METHOD_SERVICE);
    if (imm == null) return;
    // Find the currently focused view, so we can grab the correct window token from it.
    View view = activity.getCurrentFocus();
    // If no view currently has focus, create a new one, just so we can grab a window token from it
    if (view == null) {
      view = new View(activity);
    }
    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
  }
}
