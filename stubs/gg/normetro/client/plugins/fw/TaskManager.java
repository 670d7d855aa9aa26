// Stand-in for the Squire client's task loop: each tick runs the tasks by descending priority; a task that acted
// with blocking = true ends the tick. An exception from a task is logged and the loop goes on.
package gg.normetro.client.plugins.fw;

import gg.normetro.client.util.Log;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class TaskManager
{
	private final List<Task> tasks = new ArrayList<>();
	private String currentTask;

	public void add(Task task)
	{
		tasks.add(task);
		tasks.sort(Comparator.comparingInt((Task t) -> desc(t).priority()).reversed());
	}

	public List<Task> getTasks()
	{
		return tasks;
	}

	public static TaskDesc desc(Task task)
	{
		return task.getClass().getAnnotation(TaskDesc.class);
	}

	/** runs one tick and returns the names of the tasks that acted */
	public List<String> tick()
	{
		List<String> acted = new ArrayList<>();
		for (Task task : tasks)
		{
			try
			{
				if (task.run())
				{
					currentTask = desc(task).name();
					acted.add(currentTask);
					if (desc(task).blocking())
					{
						break;
					}
				}
			}
			catch (RuntimeException e)
			{
				Log.info("Exception in " + task.getClass().getSimpleName() + ": " + e);
			}
		}
		return acted;
	}

	public String getCurrentTask()
	{
		return currentTask;
	}
}
