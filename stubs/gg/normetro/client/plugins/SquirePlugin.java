// Stand-in for the Squire client's SquirePlugin: builds the tasks of tasks() through Guice, registers those with
// register = true on the EventBus, and runs them each tick until it is stopped.
package gg.normetro.client.plugins;

import com.google.inject.Injector;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskManager;

import java.time.Instant;
import java.util.List;

import javax.inject.Inject;

import net.runelite.client.eventbus.EventBus;
import net.runelite.client.plugins.Plugin;
import net.unethicalite.client.Static;

public abstract class SquirePlugin extends Plugin
{
	@Inject
	private Injector injector;
	@Inject
	private EventBus pluginEventBus;
	private TaskManager manager = new TaskManager();
	private Instant started;
	private boolean active;

	protected abstract Class<?>[] tasks();

	protected abstract void onStart();

	protected abstract void onStop();

	public void startUp()
	{
		started = Instant.now();
		manager = new TaskManager();
		for (Class<?> type : tasks())
		{
			Task task = (Task) injector.getInstance(type);
			manager.add(task);
			if (TaskManager.desc(task).register())
			{
				pluginEventBus.register(task);
			}
		}
		active = true;
		onStart();
	}

	public List<String> tick()
	{
		return active ? manager.tick() : List.of();
	}

	public void forceStop()
	{
		if (active)
		{
			active = false;
			manager.getTasks().forEach(pluginEventBus::unregister);
			onStop();
		}
	}

	public boolean isActive()
	{
		return active;
	}

	public TaskManager getManager()
	{
		return manager;
	}

	public Instant getStarted()
	{
		return started;
	}

	public boolean isPaintDisabled()
	{
		return Static.getClient().paintDisabled;
	}
}
