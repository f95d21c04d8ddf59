package com.prividor.skiprope.utils;

import android.text.TextUtils;

import com.prividor.common.global.APP;
import com.prividor.schoolrunning.utils.SpeechUtils;
import com.prividor.schoolrunning.utils.ThreadUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VoiceContentHandler {
    private static VoiceContentHandler instance;

    public static VoiceContentHandler getInstance() {
        if (instance == null) {
            synchronized (VoiceContentHandler.class) {
                if (instance == null) {
                    instance = new VoiceContentHandler();
                }
            }
        }
        return instance;
    }

    private OnVoiceCallbackListener onVoiceCallbackListener;
    private OnCallbackListener onCallbackListener;
    private List<String> vCList = new ArrayList<>();
    private int cvIndex;

    public void handleVoiceContent(String voiceContent) {
        cvIndex = 0;
        vCList.clear();
        CommonLogUtils.e("语音>>>>>>>>>>>  " + voiceContent);
        // 标记说明：[pN] 停顿N毫秒，[n1]/[n2] 标出需要转换成中文读法的数字

        voiceContent = voiceContent.replaceAll("\\[p50\\]","　");//[p50] 换成全角空格

        String[] strFull = voiceContent.split("\\[n1\\]");
        String strN1 = null;
        if (null != strFull && strFull.length > 2) {
            strN1 = voiceContent.replaceAll("\\[n1\\]", "[p50][n1]");
        }else {
            strN1 = voiceContent;
        }
        String[] strFull2 = strN1.split("\\[n2\\]");
        if (null != strFull2 && strFull2.length > 2) {
            strN1 = strN1.replaceAll("\\[n2\\]", "[p50][n2]");
        }
        String entity = strN1;
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                initVoiceContentThread(entity);
            }
        });
    }

    private void initVoiceContentThread(String voiceContent) {

        if (voiceContent.indexOf("[p") != -1) {
            // 按 [p 拆成若干微块，每块形如 "时长]内容"
            String[] voiceContentFormat = voiceContent.split("\\[p");
            for (int i = 0; i < voiceContentFormat.length; i++) {
                if (!TextUtils.isEmpty(voiceContentFormat[0])) {
                    //某个微块
                    String microUnit = voiceContentFormat[i];
                    if (i == 0) {
                        String mNum = microUnit;
                        if (mNum.indexOf("[") != -1 && mNum.indexOf("]") != -1) {
                            mNum = handleChineseNumbers(microUnit).replaceAll("\\[.*?\\]", "");
                        }
                        vCList.add(mNum);
                    } else if (microUnit.indexOf("]") != -1) {

                        String t = microUnit.substring(0, microUnit.indexOf("]"));//获得数字
                        String mNum = microUnit.substring(microUnit.indexOf("]") + 1);

                        vCList.add("DT_" + t);//载入间隔时间

                        if (mNum.indexOf("[n1]") != -1 && mNum.indexOf("[n2]") != -1) {
                            mNum = handleChineseNumbers(mNum);//转中文
                        } else if (mNum.indexOf("[n1]") != -1 && mNum.indexOf("[n2]") == -1) {
                            mNum = handleChineseNumbers(mNum);//转中文
                        } else if (mNum.indexOf("[n1]") == -1 && mNum.indexOf("[n2]") != -1) {
                            mNum = handleChineseNumbers(mNum);//转中文
                        }
                        if (mNum.indexOf("[") != -1 && mNum.indexOf("]") != -1) {
                            mNum = mNum.replaceAll("\\[.*?\\]", "");
                        }
                        vCList.add(mNum);
                    } else {
                        String mNum = microUnit;
                        if (mNum.indexOf("[n1]") != -1 && mNum.indexOf("[n2]") != -1) {
                            mNum = handleChineseNumbers(mNum);//转中文
                        } else if (mNum.indexOf("[n1]") != -1 && mNum.indexOf("[n2]") == -1) {
                            mNum = handleChineseNumbers(mNum);//转中文
                        } else if (mNum.indexOf("[n1]") == -1 && mNum.indexOf("[n2]") != -1) {
                            mNum = handleChineseNumbers(mNum);//转中文
                        }
                        if (mNum.indexOf("[") != -1 && mNum.indexOf("]") != -1) {
                            mNum = mNum.replaceAll("\\[.*?\\]", "");
                        }
                        vCList.add(mNum);
                    }
                } else if (!TextUtils.isEmpty(voiceContentFormat[1])) {
                    //某个微块
                    String microUnit = voiceContentFormat[i];
                    if (i == 0) {
                        String mNum = microUnit;
                        if (mNum.indexOf("[") != -1 && mNum.indexOf("]") != -1) {
                            mNum = microUnit.replaceAll("\\[.*?\\]", "");
                        }
                        vCList.add(mNum);
                    } else if (microUnit.indexOf("]") != -1) {

                        String t = microUnit.substring(0, microUnit.indexOf("]"));//获得数字
                        String mNum = microUnit.substring(microUnit.indexOf("]") + 1);

                        vCList.add("DT_" + t);//载入间隔时间

                        if (mNum.indexOf("[n1]") != -1 && mNum.indexOf("[n2]") != -1) {
                            mNum = handleChineseNumbers(mNum);//转中文
                        } else if (mNum.indexOf("[n1]") != -1 && mNum.indexOf("[n2]") == -1) {
                            mNum = handleChineseNumbers(mNum);//转中文
                        } else if (mNum.indexOf("[n1]") == -1 && mNum.indexOf("[n2]") != -1) {
                            mNum = handleChineseNumbers(mNum);//转中文
                        }
                        if (mNum.indexOf("[") != -1 && mNum.indexOf("]") != -1) {
                            mNum = mNum.replaceAll("\\[.*?\\]", "");
                        }
                        vCList.add(mNum);
                    } else {
                        String mNum = microUnit;

                        if (mNum.indexOf("[n1]") != -1 && mNum.indexOf("[n2]") != -1) {
                            mNum = handleChineseNumbers(mNum);//转中文
                        } else if (mNum.indexOf("[n1]") != -1 && mNum.indexOf("[n2]") == -1) {
                            mNum = handleChineseNumbers(mNum);//转中文
                        } else if (mNum.indexOf("[n1]") == -1 && mNum.indexOf("[n2]") != -1) {
                            mNum = handleChineseNumbers(mNum);//转中文
                        }
                        if (mNum.indexOf("[") != -1 && mNum.indexOf("]") != -1) {
                            mNum = mNum.replaceAll("\\[.*?\\]", "");
                        }
                        vCList.add(mNum);
                    }
                }
            }
        } else {
            if (!TextUtils.isEmpty(voiceContent)) {
                String mNum = voiceContent;
                if (mNum.indexOf("[n1]") != -1 && mNum.indexOf("[n2]") != -1) {
                    mNum = handleChineseNumbers(mNum);//转中文
                } else if (mNum.indexOf("[n1]") != -1 && mNum.indexOf("[n2]") == -1) {
                    mNum = handleChineseNumbers(mNum);//转中文
                } else if (mNum.indexOf("[n1]") == -1 && mNum.indexOf("[n2]") != -1) {
                    mNum = handleChineseNumbers(mNum);//转中文
                }
                if (mNum.indexOf("[") != -1 && mNum.indexOf("]") != -1) {
                    mNum = mNum.replaceAll("\\[.*?\\]", "");
                }
                vCList.add(mNum);
            }
        }

        try {
            CommonLogUtils.e("语音>>>>>>>>>>>完整内容:: " + vCList.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        cvIndex = 0;
        if (vCList.size() > 0) {

            String cCount = vCList.get(cvIndex);

            if (cCount.indexOf("DT_") != -1) {

                try {

                    long mCount = Long.parseLong(getNumbers(cCount));//获得间隔的时间内容
                    CommonLogUtils.e(cvIndex + "--语音>>>>>>>>>>>   间隔时间：：： " + mCount);
                    // 线程休眠 mCount 毫秒
                    Thread.sleep(mCount);
                    if (SpeechUtils.getInstance(APP.getContext()).isResultStop()) {
                        SpeechUtils.getInstance(APP.getContext()).setResultStop(false);
                        return;
                    }
                    playContent();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                if (!TextUtils.isEmpty(cCount)) {

                    CommonLogUtils.e(cvIndex + "--语音>>>>>>>>>>>   播报内容：：： " + cCount);

                    if (SpeechUtils.getInstance(APP.getContext()).isResultStop()) {
                        SpeechUtils.getInstance(APP.getContext()).setResultStop(false);
                        return;
                    }
                    SpeechUtils.getInstance(APP.getContext()).speakText(cCount,true);

                    if (SpeechUtils.getInstance(APP.getContext()).isResultStop()) {
                        SpeechUtils.getInstance(APP.getContext()).setResultStop(false);
                        return;
                    }
                    SpeechUtils.getInstance(APP.getContext()).setOnTtsChangeListener(new SpeechUtils.onTtsChangeListener() {

                        @Override
                        public void onStart(String s) {

                        }

                        @Override
                        public void onEnd(String s) {
                            SpeechUtils.getInstance(APP.getContext()).setOnTtsChangeListener(null);
                            if (SpeechUtils.getInstance(APP.getContext()).isResultStop()) {
                                SpeechUtils.getInstance(APP.getContext()).setResultStop(false);
                                return;
                            }
                            playContent();
                        }
                    });
                } else {
                    if (SpeechUtils.getInstance(APP.getContext()).isResultStop()) {
                        SpeechUtils.getInstance(APP.getContext()).setResultStop(false);
                        return;
                    }
                    playContent();
                }
            }
        }
    }

    private void playContent() {
        cvIndex++;
        if (cvIndex < vCList.size()) {

            String cCount = vCList.get(cvIndex);

            if (cCount.indexOf("DT_") != -1) {

                try {

                    long mCount = Long.parseLong(getNumbers(cCount));//获得间隔的时间内容
                    CommonLogUtils.e(cvIndex + "--语音>>>>>>>>>>>   间隔时间：：： " + mCount);
                    // 线程休眠 mCount 毫秒
                    Thread.sleep(mCount);

                    if (SpeechUtils.getInstance(APP.getContext()).isResultStop()) {
                        SpeechUtils.getInstance(APP.getContext()).setResultStop(false);
                        return;
                    }
                    playContent();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                if (!TextUtils.isEmpty(cCount)) {
                    CommonLogUtils.e(cvIndex + "--语音>>>>>>>>>>>   播报内容：：： " + cCount);
                    if (SpeechUtils.getInstance(APP.getContext()).isResultStop()) {
                        SpeechUtils.getInstance(APP.getContext()).setResultStop(false);
                        return;
                    }
                    SpeechUtils.getInstance(APP.getContext()).speakText(cCount,true);

                    if (SpeechUtils.getInstance(APP.getContext()).isResultStop()) {
                        SpeechUtils.getInstance(APP.getContext()).setResultStop(false);
                        return;
                    }
                    SpeechUtils.getInstance(APP.getContext()).setOnTtsChangeListener(new SpeechUtils.onTtsChangeListener() {

                        @Override
                        public void onStart(String s) {

                        }

                        @Override
                        public void onEnd(String s) {
                            SpeechUtils.getInstance(APP.getContext()).setOnTtsChangeListener(null);
                            if (SpeechUtils.getInstance(APP.getContext()).isResultStop()) {
                                SpeechUtils.getInstance(APP.getContext()).setResultStop(false);
                                return;
                            }
                            playContent();
                        }
                    });
                } else {

                    if (SpeechUtils.getInstance(APP.getContext()).isResultStop()) {
                        SpeechUtils.getInstance(APP.getContext()).setResultStop(false);
                        return;
                    }
                    playContent();
                }
            }
        } else {
            cvIndex = 0;
            vCList.clear();
            if (onCallbackListener != null) {
                onCallbackListener.onCallbackMethod();
            }
            if (onVoiceCallbackListener != null) {
                onVoiceCallbackListener.voiceMethod();
            }
        }
    }

    /**
     * 按 [n1]/[n2] 标记把数字转成中文读法
     */
    private String handleChineseNumbers(String text) {
        if (text.indexOf("[n1]") != -1 || text.indexOf("[n2]") != -1) {

            String marker = text.substring(text.indexOf("[n") + 2, text.indexOf("[n") + 3);
            int start = text.indexOf("[n");
            String head = text.substring(0, start);
            String tail = text.substring(start + 4);
            int end = tail.indexOf("[n") != -1 ? tail.indexOf("[n") : tail.length();
            text = head + tail;//去掉标记

            if (marker.equals("1")) {
                text = head + handleDigital(true, tail.substring(0, end)) + tail.substring(end);//处理1
                text = handleChineseNumbers(text);
            } else if (marker.equals("2")) {
                text = head + handleDigital(false, tail.substring(0, end)) + tail.substring(end);//处理2
                text = handleChineseNumbers(text);
            }
        }
        return text;
    }

    /**
     * 把内容中的第一个数字替换成中文读法
     */
    private String handleDigital(boolean digitByDigit, String text) {
        String mNum = text.replaceAll("\\[.*?\\]", "");
        mNum = getNumbers(mNum);
        if (!TextUtils.isEmpty(mNum)) {
            if (digitByDigit) {
                String chineseText = SpeechUtils.getInstance(APP.getContext()).num2Chinese(mNum);
                text = text.replaceFirst(Pattern.quote(mNum), Matcher.quoteReplacement(chineseText));
            } else {
                String uppercaseText = SpeechUtils.getInstance(APP.getContext()).digitUppercase(mNum);
                text = text.replaceFirst(Pattern.quote(mNum), Matcher.quoteReplacement(uppercaseText));
            }
        }
        return text;
    }

    /**
     * 提取字符串中的第一个数字
     */
    public String getNumbers(String content) {
        Pattern pattern = Pattern.compile("\\d+(\\.\\d+)?");
        Matcher matcher = pattern.matcher(content);

        if (matcher.find()) {
            return matcher.group(0);
        }
        return "";
    }

    /**
     * 语音回调
     */
    public interface OnVoiceCallbackListener {
        void voiceMethod();
    }

    public OnVoiceCallbackListener getOnVoiceCallbackListener() {
        return onVoiceCallbackListener;
    }

    public void setOnVoiceCallbackListener(OnVoiceCallbackListener onVoiceCallbackListener) {
        this.onVoiceCallbackListener = onVoiceCallbackListener;
    }

    /**
     * 回调
     */
    public interface OnCallbackListener {
        void onCallbackMethod();
    }

    public OnCallbackListener getOnCallbackListener() {
        return onCallbackListener;
    }

    public void setOnCallbackListener(OnCallbackListener onCallbackListener) {
        this.onCallbackListener = onCallbackListener;
    }
}
