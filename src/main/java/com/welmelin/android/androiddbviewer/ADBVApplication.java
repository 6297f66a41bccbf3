/*
 * Application base that, at startup, asks the subclass for a SQLiteOpenHelper and, if one is
 * returned, starts a DebugServer on its own thread. The socket, the server socket, the reader, the
 * writer and the running flag are private. The static accessors let code holding the application
 * instance read and replace them, and closeConnections tears them down. The running flag starts
 * true and is cleared on low memory or termination.
 */
package com.welmelin.android.androiddbviewer;

import android.app.Application;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;

import unnamed.DebugServer;

public abstract class ADBVApplication extends Application {

    private ServerSocket serverSocket;
    private Socket socket;
    private BufferedReader reader;
    private PrintWriter writer;

    private SQLiteOpenHelper dataBase;
    /**
     * Cleared by onLowMemory and onTerminate and read through isRunning, letting a loop know when
     * to stop.
     */
    private boolean running = true;

    /**
     * Returning null disables the background server entirely.
     */
    public abstract SQLiteOpenHelper getDataBase();

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        this.running = false;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        this.running = false;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        dataBase = getDataBase();

        if (dataBase != null) {
            // Started only once, from onCreate, with this application as its single argument.
            Thread t = new Thread(new DebugServer(this));
            t.start();
        }
    }

    public static ServerSocket getServerSocket(ADBVApplication adbvApplication) {
        return adbvApplication.serverSocket;
    }

    public static void setServerSocket(ADBVApplication adbvApplication, ServerSocket serverSocket) {
        adbvApplication.serverSocket = serverSocket;
    }

    public static Socket getSocket(ADBVApplication adbvApplication) {
        return adbvApplication.socket;
    }

    public static void setSocket(ADBVApplication adbvApplication, Socket socket) {
        adbvApplication.socket = socket;
    }

    public static SQLiteOpenHelper getDataBaseHelper(ADBVApplication adbvApplication) {
        return adbvApplication.dataBase;
    }

    public static void closeConnections(ADBVApplication adbvApplication) {
        // Closes the writer, the reader, the socket and then the server socket, nulling each
        // reference. Because one try covers all of them, an IOException from one close skips the
        // ones after it.
        try {
            if (adbvApplication.writer != null) {
                adbvApplication.writer.close();
                adbvApplication.writer = null;
            }

            if (adbvApplication.reader != null) {
                adbvApplication.reader.close();
                adbvApplication.reader = null;
            }

            if (adbvApplication.socket != null) {
                adbvApplication.socket.close();
                adbvApplication.socket = null;
            }

            if (adbvApplication.serverSocket != null) {
                adbvApplication.serverSocket.close();
                adbvApplication.serverSocket = null;
            }
        } catch (IOException e) {
            // closing failures are ignored
        }
    }


    public static boolean isRunning(ADBVApplication adbvApplication) {
        return adbvApplication.running;
    }

    public static BufferedReader getReader(ADBVApplication adbvApplication) {
        return adbvApplication.reader;
    }

    public static PrintWriter getWriter(ADBVApplication adbvApplication) {
        return adbvApplication.writer;
    }

    public static void setReader(ADBVApplication adbvApplication, BufferedReader reader) {
        adbvApplication.reader = reader;
    }

    public static void setWriter(ADBVApplication adbvApplication, PrintWriter writer) {
        adbvApplication.writer = writer;
    }

}
