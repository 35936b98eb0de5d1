/*
 * Static helpers shared across the app: question labels and lookups in a survey's question list,
 * display names for channel and file-type codes, checks for empty lists, successful cloud-function
 * responses and night mode, delivery of file-chooser results to a WebView callback, and MD5
 * hashing of strings and of the app's signing certificate. setApplication stores the Application
 * in a static field. getApplication, getPackageSignatures and getAppSignatureHash read that field,
 * so setApplication must run before any signature call. All hashing goes through digestBytes,
 * which returns null on empty input or an unknown algorithm, and BitmapSaver.toHex turns the bytes
 * into hex text.
 */
package com.ll.survey.cmpts.utils;

import android.app.Application;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.ValueCallback;

import com.ll.survey.cmpts.model.entity.api.CloudFunctionResult;
import com.ll.survey.cmpts.model.entity.questionnaire.Question;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

import retrofit2.Response;

public class AppUtils {
	private static Application application;

	public static void setApplication(Application application) {
		AppUtils.application = application;
	}

	/**
	 * Only non-statement questions get a number, counted in list order up to the match; statements
	 * keep their bare title. For [question A, statement B, question C], C yields "2. " plus its
	 * title and B yields just its title. An empty id or no match gives "".
	 */
	public static String formatQuestionLabel(String questionId, List<Question> questionList) {
		if (TextUtils.isEmpty(questionId)) {
			return "";
		}
		int questionNumber = 0;
		for (Question question : questionList) {
			if (!question.isTypeStatement()) {
				questionNumber++;
			}
			if (TextUtils.equals(questionId, question.objectId)) {
				if (question.isTypeStatement()) {
					return question.getTitle();
				}
				return String.format("%d. %s", questionNumber, question.getTitle());
			}
		}
		return "";
	}

	public static String getPackageSignatureMd5(String packageName) {
		return getSignatureHash(packageName, "MD5");
	}

	/**
	 * Null gives the localized unknown label, and three known codes map to fixed labels. Any other
	 * code comes back with each "Browser" replaced by the localized word, so "XBrowser" becomes
	 * "X" followed by that word.
	 */
	public static String getChannelName(String fromField) {
		if (fromField == null) return "未知";
		switch (fromField) {
			case "WeChat":
				return "微信";
			case "WeiBo":
				return "微博";
			case "Quark":
				return "夸克浏览器";
			default:
				return fromField.replace("Browser", "浏览器");
		}
	}

	public static String getFileTypeName(String type) {
		if (type == null) return "";
		switch (type) {
			case "image":
				return "图片";
			case "audio":
				return "音频";
			case "video":
				return "视频";
			case "document":
				return "Office 文档";
			case "custom":
				return "自定义";
			default:
				return "";
		}
	}

	/**
	 * Unlike TextUtils.isEmpty, whitespace-only text counts as blank, so the signature helpers
	 * reject a name such as "  ".
	 */
	private static boolean isBlank(String str) {
		if (str == null)
			return true;
		int l = str.length();
		for (int i = 0; i < l; i++) {
			if (!Character.isWhitespace(str.charAt(i)))
				return false;
		}
		return true;
	}

	public static Application getApplication() {
		return application;
	}

	public static boolean isListEmpty(List list) {
		return list == null || list.isEmpty();
	}

	public static <T> boolean isSuccessResponse(Response<CloudFunctionResult<T>> response) {
		// The checks short-circuit, so body() is only examined after an HTTP success, and a null
		// body counts as failure.
		return response.isSuccessful() && response.body() != null && response.body().isSuccess();
	}

	public static Question findQuestionById(String questionId, List<Question> questions) {
		if (TextUtils.isEmpty(questionId)) {
			return null;
		}
		for (Question question : questions) {
			if (TextUtils.equals(questionId, question.getObjectId())) {
				return question;
			}
		}
		return null;
	}

	public static boolean isDarkMode(Context context) {
		int uiMode = context.getResources().getConfiguration().uiMode;
		// Masking keeps only the night bits of uiMode, so other bits such as the UI type don't
		// affect the result.
		return (uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
	}

	public static String md5Hex(byte[] data) {
		return BitmapSaver.toHex(md5Bytes(data));
	}

	/**
	 * The callback gets exactly one value. That is the data URI when present, else the clip data
	 * URIs when present; otherwise, and also
	 * after an exception, the finally block sends one empty Uri.
	 */
	public static void handleFileChooserResult(Intent intent, ValueCallback uploadMessage){
		Uri[] results = null;
		try {
			String dataString = intent.getDataString();
			// Clip data is read only on API 16 and later; below that, only the data string can
			// supply a result.
			if (Build.VERSION.SDK_INT >= 16) {
				ClipData clipData = intent.getClipData();
				if (clipData != null) {
					results = new Uri[clipData.getItemCount()];
					for (int i = 0; i < clipData.getItemCount(); i++) {
						ClipData.Item item = clipData.getItemAt(i);
						results[i] = item.getUri();
					}
				}
			}
			if (dataString != null) {
				uploadMessage.onReceiveValue(new Uri[]{
						Uri.parse(dataString)
				});
				// Dropping the local reference marks the callback as answered, so the finally
				// block does not send a second value.
				uploadMessage = null;
			} else if (results != null) {
				uploadMessage.onReceiveValue(results);
				uploadMessage = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// 没有回传过结果时，回传一个空 Uri
			if (uploadMessage != null) {
				uploadMessage.onReceiveValue(new Uri[]{Uri.parse("")});
			}
		}
	}

	/** 获得签名的哈希值
	 * 由 MD5 和 Hi 两段字符串，相加后再取 MD5 */
	public static String getAppSignatureHash() {
		Application app = AppUtils.getApplication();
		String str1 = AppUtils.getPackageSignatureMd5(app.getPackageName());
		String str2 = "Hi";
		return concatMd5(str1, str2);
	}

	private static String getSignatureHash(String packageName, String algorithm) {
		if (isBlank(packageName)) {
			return "";
		}
		Signature[] signatures = getPackageSignatures(packageName);
		if (signatures == null || signatures.length <= 0) {
			return "";
		} else {
//			把字节数组转换成十六进制字符串
			String hash = BitmapSaver.toHex(digestBytes(signatures[0].toByteArray(), algorithm));
			// Only the first signature is hashed. The regex puts a colon before each uppercase hex
			// pair that follows another pair, so "ABCDEF" becomes "AB:CD:EF".
			return hash.replaceAll("(?<=[0-9A-F]{2})[0-9A-F]{2}", ":$0");
		}
	}

	public static Signature[] getPackageSignatures(String packageName) {
		if (isBlank(packageName))
			return null;
		try {
			PackageInfo pi = getApplication().getPackageManager().getPackageInfo(packageName,
					PackageManager.GET_SIGNATURES);
			// Returns null for a blank name or a package that is not installed; the lookup
			// exception is printed, not rethrown.
			return pi != null ? pi.signatures : null;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 字符串的 MD5
	 */
	public static String stringMd5(String data) {
		if (data != null && data.length() != 0) {
			byte[] bytes = data.getBytes();
			return md5Hex(bytes);
		} else {
			return "";
		}
	}

	/**
	 * 把两个字符串相加后再进行 MD5
	 */
	public static String concatMd5(String str1, String str2) {
		// A null part is left out rather than concatenated, because str1 + null would add the text
		// "null". For example, concatMd5(null, "Hi") hashes "Hi" alone.
		if (str1 == null && str2 == null) {
			return "";
		} else if (str2 == null) {
			return BitmapSaver.toHex(md5Bytes(str1.getBytes()));
		} else if (str1 == null) {
			return BitmapSaver.toHex(md5Bytes(str2.getBytes()));
		} else {
			byte[] bytes = (str1 + str2).getBytes();
			return BitmapSaver.toHex(md5Bytes(bytes));
		}
	}

	public static byte[] md5Bytes(byte[] data) {
		return digestBytes(data, "MD5");
	}

	private static byte[] digestBytes(byte[] data, String algorithm) {
		// Null or empty input skips hashing and returns null, the same result as an unsupported
		// algorithm.
		if (data != null && data.length > 0) {
			try {
				MessageDigest messageDigest = MessageDigest.getInstance(algorithm);
				messageDigest.update(data);
				return messageDigest.digest();
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
}
