package com.renrarex;

import java.util.ArrayList;
import java.util.Iterator;

import com.renrarex.upload.User;

/**
 * Loads project names into Tracking.tracker.labels. Only names that came from the server are
 * added to the cache and written to file.
 */
public final class ProjectLoaderThread extends Thread
{
  /** Set when the last fetch returned the server's project list */
  private boolean fromRemote;

  /**
   * @return project names from the server, or the cached project names when the server returned none
   */
  private String[] fetchProjects()
  {
    // Reset on every call, so a cached or failed fetch never triggers the save in run.
    fromRemote = false;

    try
    {
      User client = new User();
      String onlineProjects = client.getOnlineProjects();

      if ( onlineProjects.isEmpty())
      {
        // Nothing from the server, so fall back to the cached projects
        ArrayList v = new ArrayList();
        Iterator i = DemoData.catMap.keySet().iterator();

        // Ensure first entry in the project pick list is blank
        v.add( "\n" );

        while ( i.hasNext())
        {
          Object key = i.next();
          String value = key.toString();
          if ( !value.isEmpty())
            v.add( value );
        }

        return ( String[] )v.toArray( new String[ v.size()] );
      }
      else
      {
        // Replace the client/project separator marker
        // with the display value ' - '
        String projectsString =
          "\n" + onlineProjects.replaceAll( "renrarexSeparatorClientsProjects", " - " );
        fromRemote = true;
        // The leading "\n" makes the first element empty, matching the blank first entry of the
        // cached list. Both \r\n and \n line endings split.
        return projectsString.split( "\\r?\\n" );
      }
    }
    catch( Exception ex )
    {
      // Any failure, including a null reply, falls back to the cached projects, and nothing is
      // cached.
      Tracking.updateLogFile( "fetchProjects", ex );
      ArrayList v = new ClientsProjectSync().getClientsAndProjectsFromHash();
      return ( String[] )v.toArray( new String[ v.size()] );
    }
  }

  public final void run()
  {
    try
    {
      String[] projectNames = fetchProjects();
      Tracking.tracker.labels = projectNames;

      if ( fromRemote )
      {
        // Add each fetched project to the cached project map
        for ( String project : Tracking.tracker.labels )
        {
          // Skips empty and single-space names, so the leading empty element is never cached.
          if (!project.isEmpty()&&!project.equals(" "))
          {
            DemoData.catMap.put( project, "" );
          }
        }

        // Save the project names to file
        HashToFile.updateFileFromHash(Renrarex.CAT_FILE,DemoData.catMap,true);
      }
    } catch ( Exception ex ) { }
  }
}
