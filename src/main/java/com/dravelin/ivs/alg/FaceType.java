package com.dravelin.ivs.alg;

/**
 * Outcome of one face check: only HS_FACE_TYPE_VALID means the face passed, each other constant
 * names the failed condition. Reordering constants changes their ordinal() values.
 */
public enum FaceType {
    HS_FACE_TYPE_NULL,                   ///< 人脸不存在
    HS_FACE_TYPE_VALID,                  ///< 人脸符合条件
    HS_FACE_TYPE_CLOSE,                  ///< 人脸太近
    HS_FACE_TYPE_FAR,                    ///< 人脸太远
    HS_FACE_TYPE_OUTSIDE,                ///< 人脸在ROI外
    HS_FACE_TYPE_YAW,                    ///< 偏航角, yaw 未满足
    HS_FACE_TYPE_PITCH,                  ///< 俯仰角, pitch 未满足
    HS_FACE_TYPE_ROLL,                   ///< 翻滚角, roll 未满足
    HS_FACE_TYPE_BLUR,                   ///< 人脸模糊
    HS_FACE_TYPE_LIGHT,                  ///< 光照条件不符合
    HS_FACE_TYPE_MASK,                   ///< 人脸有遮罩物
    HS_FACE_TYPE_EYE_OCCLUSION,          ///< 人脸眼睛遮挡
    HS_FACE_TYPE_MOUTH_OCCLUSION,        ///< 人脸嘴部遮挡
    HS_FACE_TYPE_NOSE_OCCLUSION,         ///< 人脸鼻子遮挡
    HS_FACE_TYPE_DISCONTINUOUS,          ///< 图像不连续
    HS_FACE_TYPE_PHONE_NOTVERTICAL,          ///< 手机未竖直
}
