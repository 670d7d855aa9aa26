// Stand-in for RuneLite's EventBus: calls each registered @Subscribe method whose one parameter takes the event.
// A handler that throws is logged and the others still run, as in the real client.
package net.runelite.client.eventbus;

import gg.normetro.client.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Singleton;

@Singleton
public class EventBus
{
	private final List<Object> subscribers = new ArrayList<>();

	public void register(Object subscriber)
	{
		subscribers.add(subscriber);
	}

	public void unregister(Object subscriber)
	{
		subscribers.remove(subscriber);
	}

	public void post(Object event)
	{
		for (Object subscriber : new ArrayList<>(subscribers))
		{
			for (Class<?> type = subscriber.getClass(); type != null; type = type.getSuperclass())
			{
				for (Method method : type.getDeclaredMethods())
				{
					// Any handler whose parameter type the event is an instance of is called,
					// supertypes included. RuneLite's bus dispatches only on the event's exact
					// class.
					if (method.isAnnotationPresent(Subscribe.class) && method.getParameterCount() == 1
						&& method.getParameterTypes()[0].isInstance(event))
					{
						try
						{
							method.setAccessible(true);
							method.invoke(subscriber, event);
						}
						catch (InvocationTargetException e)
						{
							Log.info("Exception in " + type.getSimpleName() + "." + method.getName() + ": " + e.getCause());
						}
						catch (IllegalAccessException e)
						{
							throw new IllegalStateException(e);
						}
					}
				}
			}
		}
	}
}
