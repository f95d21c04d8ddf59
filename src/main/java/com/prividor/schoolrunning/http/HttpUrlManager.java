package com.prividor.schoolrunning.http;

import com.prividor.schoolrunning.utils.SPUtil;

/**
 * These fields are public static and not final, so any code can reassign them at runtime. They are
 * used as shared constants.
 */
public class HttpUrlManager {

    /**注册模块**/
    public static String MODULE_CRM_CODE = "crm";//CRM模块
    public static String MODULE_EDU_CODE = "edu";//学校模块


    /**通用**/
    public static String HOST_URL_CRM = "https://crmapi.example";
    /** Host of the account API (absolute "/app-api/..." paths): the server URL setting, read when this class loads. */
    public static String HOST_URL = SPUtil.getSeverUrl();


    /**---match跑步模块---**/

    //跑步支持
    public static String MODULE_SKIPROPE_CODE = "skiprope";//跳绳项目模块
    public static String MODULE_MATCH_CODE = "match";//跑步项目模块
    public static String MODULE_TC_CODE = "tc";//测试用模块
    public static String MODULE_EXAM_CODE = "exam";//考试用模块
    public static String MODULE_RUN_CODE = "run";//跑步用模块
    /**
     * These tags separate the student endpoints from the teacher endpoints.
     */
    public static String TAG_RUN_STUDENT_API = "app-api";//学生端
    public static String TAG_RUN_TEACHER_API = "admin-api";//教师端



}
