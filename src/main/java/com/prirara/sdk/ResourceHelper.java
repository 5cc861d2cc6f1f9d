/*
 * On the first getResourceId call, fills every public static field of LayoutIds, ViewIds and
 * StringIds with the host's resource id of the same name. It then sets filled so that this runs
 * once. Every call then looks up the one requested name.
 */
package com.prirara.sdk;

import android.app.Application;

import java.lang.reflect.Field;

/**
 * 按名称查找宿主应用的资源（SDK 没有自己的 R），并填充 LayoutIds、ViewIds、StringIds 的全部字段
 */
public final class ResourceHelper {
	private static boolean filled = false;

	public static void resolve(Application app, String type, String name) {
		getResourceId(app, type, name);
	}

	public static int getResourceId(Application app, String type, String name) {
		if (!filled) {
			fill(app, LayoutIds.class, "layout");
			fill(app, ViewIds.class, "id");
			fill(app, StringIds.class, "string");
			filled = true;
		}
		// Returns 0 when no resource has that name and type.
		return app.getResources().getIdentifier(name, type, app.getPackageName());
	}

	private static void fill(Application app, Class<?> holder, String type) {
		for (Field field : holder.getFields()) {
			try {
				// Static fields take null as the target object.
				field.setInt(null, app.getResources().getIdentifier(field.getName(), type,
						app.getPackageName()));
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
	}
}
