/* Native library "gifjingling": the paths and texts that Gifjingling reads through its stringFrom* methods. */
#include <jni.h>

#define GIFJINGLING_STRING(name, text) \
	JNIEXPORT jstring JNICALL Java_com_cymemex_Gifjingling_Gifjingling_##name(JNIEnv *env, jobject thiz) \
	{ \
		return (*env)->NewStringUTF(env, text); \
	}

GIFJINGLING_STRING(stringFromNEW1, "/sdcard/Gifjingling/jpg/new/")
GIFJINGLING_STRING(stringFromBAK, "/sdcard/Gifjingling/bak/")
GIFJINGLING_STRING(stringFromJISHU, "/data/data/com.cymemex.Gifjingling/shared_prefs/jishu.xml")
GIFJINGLING_STRING(stringFromYANCHI, "/data/data/com.cymemex.Gifjingling/shared_prefs/yanchi.xml")
/* The ad service's app id and secret are not known. */
GIFJINGLING_STRING(stringFromID, "")
GIFJINGLING_STRING(stringFromMS, "")
GIFJINGLING_STRING(stringFromINFO, "GIF精灵：把多张图片合成为GIF动画，也可以把GIF动画分解为图片。")
GIFJINGLING_STRING(stringFromHELP, "菜单按钮打开六个功能：添加图片、清空图片、保存或恢复备份、设置帧延迟、合成并预览GIF、合成并保存GIF。点击缩略图可预览、删除或替换，长按拖动可调整顺序。分解：拆分GIF为图片；信息：关于本软件；帮助：本说明；退出：关闭程序。")
