package org.telnodex.exec;

/**
 * The RandomTask does a loop which sleeps a random time.
 */
public class RandomTask extends Thread {

  // properties
  
  // process counter
  private int n = 10;
  private int count = 0;
  
  
  /**
   * Creates a new random task with 10 steps.
   * @param name task name
   */
  public RandomTask(String name) {
    this(name, 10);
  }
  
  /**
   * Creates a new random task.
   * @param name task name
   * @param nbsteps number of loop steps
   */
  public RandomTask(String name, int nbsteps) {
    super(name);
    n = nbsteps;
  }
  
  public void run() {
  
    count = 0;
  
    for (int i=0; i<n; i++) {
      count = i;
      try { 
        // Interrupts are swallowed and the loop goes on to the next step.
        Thread.sleep((int)(Math.random()*1000)); // 1 sec. maxi 
      } catch(InterruptedException e) { }
    }
    
    // Set only after the loop, so isDone stays false until every step has finished.
    count = n;
  
  }
  
  public int getCount() {
    return count;
  }
  
  public boolean isDone() {
    return count >= n;
  }
  
  
} // RandomTask
