// Stand-in for RuneLite's ConfigManager: a config proxy answers each @ConfigItem with the value the scene sets
// for its key, else with the method's default.
package net.runelite.client.config;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

import javax.inject.Singleton;

import net.unethicalite.client.Static;

@Singleton
public class ConfigManager
{
	private static final Gson GSON = new Gson();

	public <T extends Config> T getConfig(Class<T> type)
	{
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) ->
		{
			ConfigItem item = method.getAnnotation(ConfigItem.class);
			JsonElement value = item == null ? null : Static.getClient().configValue(item.keyName());
			if (value != null)
			{
				return GSON.fromJson(value, method.getGenericReturnType());
			}
			return InvocationHandler.invokeDefault(proxy, method, args);
		}));
	}
}
