package com.prividor.schoolrunning.bean;

import com.prividor.schoolrunning.http.Result;

/**
 * 跑步荣誉分页结果.
 */
public class ResponseHonorInfo extends Result<HonorInfoResp> {
}
