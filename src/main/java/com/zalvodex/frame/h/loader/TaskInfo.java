/*
 * Plain record of a named task with a url, a priority that starts at 0, and running and done flags
 * that callers set themselves; nothing here ties the flags together.
 */
package com.zalvodex.frame.h.loader;

public class TaskInfo {
	
	private	String		name;
	private	String		url;
	private	int			priority	= 0;
	private	boolean		running;
	private	boolean		done;
	
	public TaskInfo(String name, String url) {
		this.name	= name;
		this.url	= url;
	}

	public int getPriority() {
		return priority;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public boolean getRunning() {
		return running;
	}

	public void setRunning(boolean running) {
		this.running = running;
	}

	public boolean getDone() {
		return done;
	}

	public void setDone(boolean done) {
		this.done = done;
	}

	public String getName() {
		return name;
	}
}
