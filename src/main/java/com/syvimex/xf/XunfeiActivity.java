/*
 * Bridges iFlytek speech dictation to Unity through static methods: init creates the speech
 * utility with an app id, judgeLanguage fixes the language flag, startRecognizer builds a
 * dictation recognizer and starts listening, and endSpeech cancels it. One shared static listener
 * forwards each recognizer callback as a UnitySendMessage to the ClickBeginSpeechButton object,
 * sending end-of-speech, volume, joined result text, or a Retry error signal. The recognizer and
 * language flag are static, so all callers share one session.
 */
package com.syvimex.xf;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.example.xf.R;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;
import com.syvimex.domain.Cw;
import com.syvimex.domain.Result;
import com.syvimex.domain.Ws;
import com.unity3d.player.UnityPlayer;

public class XunfeiActivity extends Activity
{
	/**
	 * Replaced by every startRecognizer call; endSpeech needs a prior startRecognizer or this is
	 * still null.
	 */
	private static SpeechRecognizer mIat;
	/**
	 * False until judgeLanguage runs, which selects the English branch in startRecognizer.
	 */
	private static boolean isCN;
	private static RecognizerListener mRecoListener = new RecognizerListener()
	{

		/* 表示听写结束的回调
		 * @see com.iflytek.cloud.RecognizerListener#onEndOfSpeech()
		 */
		@Override
		public void onEndOfSpeech()
		{
			Log.d("Unity", "onEndOfSpeech");
			UnityPlayer.UnitySendMessage("ClickBeginSpeechButton", "ReturnEnd",
					"End");
		}

		/* 表示开始录入声音的回调
		 * @see com.iflytek.cloud.RecognizerListener#onBeginOfSpeech()
		 */
		@Override
		public void onBeginOfSpeech()
		{
		}
		
		/* 提供扩展协议的处理
		 * @see com.iflytek.cloud.RecognizerListener#onEvent(int, int, int, android.os.Bundle)
		 */
		@Override
		public void onEvent(int eventType, int arg1, int arg2, Bundle obj)
		{
		}

		/* 获取听写结果的回调: results就是听写解析后的结果。json展示解析的结果 
		 * @see com.iflytek.cloud.RecognizerListener#onResult(com.iflytek.cloud.RecognizerResult, boolean)
		 */
		@Override
		public void onResult(RecognizerResult results, boolean isLast)
		{
			Log.d("Unity", "onResult excute");

			String result = results.getResultString();
			int index = result.indexOf('{');
			// Drops any text before the first brace so parsing starts at the JSON object.
			result = result.substring(index);
			Log.d("Unity", result);

			Result rs = JSONObject.parseObject(result, Result.class);
			String returnstring = "";
			// Joins every candidate word of every segment in order, e.g. segments with words "hel"
			// and "lo" yield "hello".
			for (int i = 0; i < rs.getWs().size(); i++)
			{
				for (int j = 0; j < rs.getWs().get(i).getCw().size(); j++)
				{
					returnstring = returnstring
							+ rs.getWs().get(i).getCw().get(j).getW();
				}
			}
			UnityPlayer.UnitySendMessage("ClickBeginSpeechButton", "GetResult",
					returnstring);
		}

		/* 错误回调  
		 * @see com.iflytek.cloud.RecognizerListener#onError(com.iflytek.cloud.SpeechError)
		 */
		@Override
		public void onError(SpeechError error)
		{
			error.getPlainDescription(true);
			// Sends the fixed string Retry for any error; the description from the line above is
			// not used.
			UnityPlayer.UnitySendMessage("ClickBeginSpeechButton", "GetError",
					"Retry");
		}

		/* 表示音量大小的回调
		 * @see com.iflytek.cloud.RecognizerListener#onVolumeChanged(int, byte[])
		 */
		@Override
		public void onVolumeChanged(int volume, byte[] data)
		{
			Log.d("Unity", volume + "");
			UnityPlayer.UnitySendMessage("ClickBeginSpeechButton", "GetVolume",
					String.valueOf(volume));
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

	}
	public static void judgeLanguage()
	{
		//固定使用中文
		isCN=true;
	}

	public static void init(Context ctx)
	{
		//语音用户信息
		SpeechUtility.createUtility(ctx, "appid=YOUR_IFLYTEK_APPID");
		

		Log.d("Unity", "Android init excute");
	}

	//开始接收语音
	public static void startRecognizer(Context ctx)
	{
		mIat = SpeechRecognizer.createRecognizer(ctx, null);
		//设置听写
		mIat.setParameter("domain", "iat");
		// judgeLanguage always sets the flag, so after it this branch picks Mandarin Chinese.
		if (isCN)
		{
			mIat.setParameter("language", "ZH_CN");
			//设置中文普通话
			mIat.setParameter("accent", "mandarin");
		} else
		{
			Log.i("Unity", "Language is EN_US");
			mIat.setParameter("language", "EN_US");			
		}
		
		
		// Results reach Unity only through mRecoListener's callbacks.
		mIat.startListening(mRecoListener);
		Log.d("Unity", "Android startRecognizer excute");
	}

	//主动调用函数
	public static void endSpeech()
	{
		Log.d("Unity", "endSpeech Excute");
		mIat.cancel();
	}
}
