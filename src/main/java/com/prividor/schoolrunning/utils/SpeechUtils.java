/*
 * Wraps one Android TextToSpeech engine, set to Chinese at normal pitch and rate, behind a lazily
 * built shared instance, and adds helpers that turn digit strings into Chinese words for speaking.
 * Each speak method first records its text in speakText, which getSpeakText returns. It then hands
 * the engine calls to a task: a lazily created single-thread executor for the two-part variant,
 * and ThreadUtils.post for the others. With listenForDone, an inner TtsProgress forwards start and
 * end events to the registered onTtsChangeListener and removes itself when an utterance finishes.
 * Speaking is attempted only while the engine reference is non-null.
 */
package com.prividor.schoolrunning.utils;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.util.Log;
import android.widget.Toast;

import com.prividor.common.global.APP;
import com.prividor.skiprope.utils.CommonLogUtils;

import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SpeechUtils {

    private TextToSpeech textToSpeech;
    /**
     * Last text passed to any speak method, kept even when it is null or when nothing could be
     * spoken because the engine is absent.
     */
    private String speakText = "";
    /**
     * Only stored and returned through its getter and setter; nothing in this class reads it to
     * change speaking.
     */
    private boolean isResultStop = false;
    private static final String TAG = "SpeechUtils";

    /**
     * Created by the first getInstance call; the Context passed on later calls is ignored.
     */
    private static SpeechUtils singleton;

    /**
     * Created on the first two-part speakText call. Its single thread runs those tasks one after
     * another in submit order, so a task's wait for the engine keeps the caller's thread free.
     */
    private ExecutorService mSingleThreadExecutor;

    public static SpeechUtils getInstance(Context context) {

        // The unlocked test skips synchronization once the instance exists. The second test inside
        // the lock stops two threads that both saw null from each building an engine.
        if (singleton == null) {
            synchronized (SpeechUtils.class) {
                if (singleton == null) {
                    singleton = new SpeechUtils(context);
                }
            }
        }
        return singleton;
    }

    public SpeechUtils(Context context) {
        try {
            // The engine binds asynchronously, so onInit runs after the constructor returns. If
            // construction throws, textToSpeech stays null: the speak methods then show a toast or
            // do nothing, and stopSpeak does nothing.
            textToSpeech = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int status) {
                    // Language, pitch and rate are applied only on SUCCESS; for any other status
                    // this class leaves the engine unconfigured.
                    if (status == TextToSpeech.SUCCESS) {
                        textToSpeech.setLanguage(Locale.CHINESE);
                        //值越小音调越低
                        textToSpeech.setPitch(1.0f);
                        //值越小音速越慢
                        textToSpeech.setSpeechRate(1.0f);

                    }
                }
            });
        } catch (Exception e) {
            textToSpeech = null;
        }
    }


    /**
     * Speaks text, replacing whatever the engine had queued, then loops until isSpeaking turns
     * false and queues followUp behind it. Either part is skipped when null. Repeated calls run in
     * turn on the one executor thread.
     */
    public void speakText(String text, String followUp) {
        speakText = text;
        if (textToSpeech != null) {
            if (mSingleThreadExecutor == null) {
                mSingleThreadExecutor = Executors.newSingleThreadExecutor();
            }
            mSingleThreadExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    if (text != null) {
                        // QUEUE_FLUSH discards current and pending speech; both parts use the same
                        // utterance id.
                        textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, "hh");
                    }

                    // 等待第一段播报结束
                    while (textToSpeech.isSpeaking()) {

                    }
                    if (followUp != null) {
                        // QUEUE_ADD appends, so followUp does not cut off anything still queued.
                        textToSpeech.speak(followUp, TextToSpeech.QUEUE_ADD, null, "hh");
                    }

                }
            });

        } else {
            // Without an engine the caller gets only a toast and a debug log.
            Toast.makeText(APP.getContext(), "textToSpeech == null", Toast.LENGTH_SHORT).show();
            Log.d(TAG, "textToSpeech == null");
        }
    }

    /**
     * Posts a single flush-and-speak through ThreadUtils.post, with no wait and no follow-up; null
     * text is recorded but not spoken.
     */
    public void speakText_new(String text) {
        speakText = text;
        if (textToSpeech != null) {

            ThreadUtils.post(new Runnable() {
                @Override
                public void run() {
                    if (text != null) {
                        textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, "hh");
                    }

                }
            });

        } else {
            Toast.makeText(APP.getContext(), "textToSpeech == null", Toast.LENGTH_SHORT).show();
            Log.d(TAG, "textToSpeech == null");
        }
    }

    public String getSpeakText() {
        return speakText;
    }

    /**
     * Stops current speech, loops until the engine stops reporting isSpeaking, then flushes and
     * speaks text with an empty utterance id. With listenForDone, a new TtsProgress becomes the
     * engine-wide progress listener, so onTtsChangeListener hears onStart and onEnd. Without it,
     * any listener still attached from an earlier call stays in place. If there is no engine, this
     * overload returns silently.
     */
    public void speakText(String text, boolean listenForDone) {

        speakText = text;
        if (textToSpeech != null) {
            ThreadUtils.post(new Runnable() {
                @Override
                public void run() {
                    if (textToSpeech.isSpeaking()) {
                        textToSpeech.stop();
                    }
                    if (text != null) {
                        CommonLogUtils.e("TextToSpeech播报内容::::: " + text);

                        while (textToSpeech.isSpeaking()) {

                        }
                        textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, "");
                        if (listenForDone) {
                            textToSpeech.setOnUtteranceProgressListener(new TtsProgress());
                        }
                    }
                }
            });

        }
    }

    public boolean isResultStop() {
        return isResultStop;
    }

    public void setResultStop(boolean isResultStop) {
        this.isResultStop = isResultStop;
    }

    /**
     * Calls stop only when the engine exists and is currently speaking; otherwise nothing happens.
     */
    public void stopSpeak() {

        if (textToSpeech != null) {
            if (textToSpeech.isSpeaking()) {
                textToSpeech.stop();
            }
        }
    }

    /**
     * Target for TtsProgress events. It is reached only while a TtsProgress is attached, and only
     * speakText with listenForDone true attaches one.
     */
    private onTtsChangeListener onTtsChangeListener;

    public onTtsChangeListener getOnTtsChangeListener() {
        return onTtsChangeListener;
    }

    public void setOnTtsChangeListener(onTtsChangeListener onTtsChangeListener) {
        this.onTtsChangeListener = onTtsChangeListener;
    }

    /**
     * Both methods receive the engine's utterance id for the speech being reported.
     */
    public interface onTtsChangeListener {
        public void onStart(String s);

        public void onEnd(String s);
    }

    /**
     * onError only logs, so after an error the listener stays attached and no onEnd is sent.
     */
    private class TtsProgress extends UtteranceProgressListener {
        @Override
        public void onStart(String utteranceId) {
            CommonLogUtils.e(TAG, "播报结束的内容======onStart: 开始   " + utteranceId);
            if (onTtsChangeListener != null && onTtsChangeListener != null) {
                onTtsChangeListener.onStart(utteranceId);
            }
        }

        @Override
        public void onDone(String utteranceId) {
            // Because it removes itself first, each listenForDone call reports one finished
            // utterance. Later speech is not reported until another such call attaches a new
            // listener.
            textToSpeech.setOnUtteranceProgressListener(null);
            CommonLogUtils.e(TAG, "播报结束的内容======onDone: 结束   " + utteranceId);
            if (onTtsChangeListener != null && onTtsChangeListener != null) {
                onTtsChangeListener.onEnd(utteranceId);
            }

        }

        @Override
        public void onError(String utteranceId) {
            CommonLogUtils.e(TAG, "播报结束的内容======onError: 错误   " + utteranceId);
        }
    }

    /**
     * Converts character by character, not as a number: "10.5" gives 一零点五. Anything other than
     * digits and the point, such as a minus sign, is copied unchanged. A null argument throws
     * NullPointerException at toCharArray.
     */
    public String num2Chinese(String chars) {
        char chinese[] = chars.toCharArray();
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < chinese.length; i++) {
            switch (chinese[i]) {
                case '0':
                    buffer.append("零");
                    break;
                case '1':
                    buffer.append("一");
                    break;
                case '2':
                    buffer.append("二");
                    break;
                case '3':
                    buffer.append("三");
                    break;
                case '4':
                    buffer.append("四");
                    break;
                case '5':
                    buffer.append("五");
                    break;
                case '6':
                    buffer.append("六");
                    break;
                case '7':
                    buffer.append("七");
                    break;
                case '8':
                    buffer.append("八");
                    break;
                case '9':
                    buffer.append("九");
                    break;
                case '.':
                    buffer.append("点");
                    break;
                default:
                    buffer.append(chinese[i]);
                    break;

            }
        }
        return buffer.toString();


    }

    /**
     * Reads a decimal string as a Chinese number with place units. A leading minus becomes 负, the
     * integer part gets units, and digits after the point are read one by one after 点: "12.5"
     * gives 十二点五. A character that is not a digit makes Integer.parseInt throw
     * NumberFormatException.
     */
    public String digitUppercase(String n) {
        int minusIndex = n.indexOf("-");
        boolean negative = false;
        if (minusIndex != -1) {
            n = n.substring(1);
            negative = true;
        }
        String[] parts = null;
        if (n.contains(".")) {
            n = n.replace(".", "#");
            parts = n.split("#");
        }
        char[] ints = null;
        char[] decs = null;

        if (parts != null) {
            ints = parts[0].toCharArray();
            decs = parts[1].toCharArray();
        } else {
            ints = n.toCharArray();
        }
        // Each unit goes in front of the next digit and is picked as units[length - i - 1]: units[0] is
        // ten, units[3] ten thousand, units[7] a hundred million. That covers at most 12 integer digits.
        // For example, "345" gives 三 + 百四 + 十五 = 三百四十五.
        String[] digits = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
        String[] units = {"十", "百", "千", "万", "十", "百", "千", "亿", "十", "百", "千"};
        StringBuffer result = new StringBuffer();
        if (negative) {

            result.append("负");
        }
        // Two-digit integers take their own branch so a leading 1 is read as 十 rather than 一十, and
        // a trailing 0 adds nothing: "10" gives 十, "21" gives 二十一.
        if (ints.length == 2) {
            for (int i = 0; i < ints.length; i++) {
                int n1 = Integer.parseInt(String.valueOf(ints[i]));
                if (i == 0 && n1 == 1) {
                    result.append(units[0]);
                } else if (i == 0) {
                    result.append(digits[n1]).append(units[0]);
                }
                if (i == 1 && n1 == 0) {

                } else if (i == 1) {
                    result.append(digits[n1]);
                }
            }
        } else {

            for (int i = 0; i < ints.length; i++) {
                int n1 = Integer.parseInt(String.valueOf(ints[i]));
                if (i == 0) {
                    if (ints.length == 2 && i == 0 && n1 == 1) {

                    } else {
                        result.append(digits[n1]);
                    }
                } else {
                    // A zero looks ahead at the digits after it. If all are zero, the current
                    // place unit ends the number ("1000" gives 一千). Otherwise the unit and one 零
                    // are written and the whole zero run is skipped ("1005" gives 一千零五).
                    if (n1 == 0) {
                        // 统计后续连续的零，若全部为零则只追加单位后结束
                        boolean onlyZerosFollow = true;
                        int zeroCount = 0;
                        for (int j = i + 1; j < ints.length; j++) {
                            if (Integer.parseInt(String.valueOf(ints[j])) != 0) {
                                onlyZerosFollow = false;
                                break;
                            }
                            zeroCount++;
                        }
                        if (onlyZerosFollow) {

                            result.append(units[ints.length - i - 1]);
                            // When 5 to 7 places remain, the unit just written is the 十, 百 or 千 of
                            // the 万 group, so 万 must follow: "1000000" gives 一百万.
                            if (ints.length - i >= 5 && ints.length - i <= 7) {
                                result.append(units[3]);
                            }
                            break;
                        } else {
                            // wan is true when the skipped zeros pass through the 万 place, so 万 is
                            // kept before the 零: "1000005" gives 一百万零五.
                            boolean wan = ints.length - i >= 5 && ints.length - i <= 7 && ints.length - 5 <= i + zeroCount;
                            result.append(units[ints.length - i - 1] + (wan ? units[3] : "") + digits[n1]);
                            i += zeroCount;
                        }
                    } else {
                        // After a zero run the unit was already written together with the 零, so
                        // the digit stands alone.
                        if (Integer.parseInt(String.valueOf(ints[i - 1])) == 0) {
                            result.append(digits[n1]);

                        } else {
                            result.append(units[ints.length - i - 1] + digits[n1]);
                        }
                    }
                }
            }
        }


        // The fraction is read digit by digit with no place units.
        if (decs != null) {
            result.append("点");
            for (int i = 0; i < decs.length; i++) {
                int n1 = Integer.parseInt(String.valueOf(decs[i]));
                result.append(digits[n1]);
            }
        }

        return result.toString();
    }


}
