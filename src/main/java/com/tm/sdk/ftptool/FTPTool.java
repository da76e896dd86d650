/*
 * Uploads one local file to an FTP server using Apache Commons Net's FTPClient. upload creates a
 * client and calls connect, which opens the connection, sets passive mode, stream mode and GBK
 * encoding, and logs in. upload then changes to the working directory and calls storeFile. Each
 * path closes the connection, and failures are only logged and reported as false.
 */
package com.tm.sdk.ftptool;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.apache.commons.net.ftp.FTPClient;

public class FTPTool {  	  
    static String LogTag = "FTPTOOL";  

	private FTPTool(){
	}
	
	public static void Test(){		
		Log.e(LogTag, "TestTest ");
	}
    public static boolean upload(String hostname,int port,
    		String username,String password,
    		String workingPath,String localFilePath,String saveName
    		){
    	Log.e(LogTag, "enter upload "+hostname+port+username+
    			workingPath+localFilePath+saveName);
		  boolean isUploaded = false;  
		  FTPClient ftpClient = new FTPClient();
		  // connect already disconnects when it fails, so nothing is left open on the false
		  // branch.
		  if(connect(ftpClient,hostname,port,username,password)){
			  try {
				if(ftpClient.changeWorkingDirectory(workingPath)){
					  if( storeFile(ftpClient,saveName,localFilePath) ){
						  isUploaded = true;
						  // storeFile has already disconnected, so the isConnected check in
						  // disconnect skips this call.
						  disconnect(ftpClient);  
					  }		
				}else disconnect(ftpClient);
			} catch (IOException e1) {
				Log.e(LogTag, "工作目录不存在");
				e1.printStackTrace();
				disconnect(ftpClient);
			}
			
		  }		  
		  return isUploaded;
    }
    public static void disconnect(FTPClient ftpClient){
	  // This guard makes repeated calls harmless, since upload and storeFile both disconnect the
	  // same client.
	  if(ftpClient.isConnected()) {  
          try {  
              ftpClient.disconnect();  
              Log.i(LogTag, "已关闭连接");
          } catch (IOException e) {  
              Log.e(LogTag, "没有关闭连接"+e.toString());  
          }  
      } 
    }
    // username:ftp账号,password:ftp密码
    public static  boolean connect(FTPClient ftpClient,String hostname,int port,
    		String username,String password){
    	boolean isConnected = false;
    	try {  
            ftpClient.connect(hostname, port);
            // Passive mode makes the client open the data connections and stays in effect for
            // later transfers.
            ftpClient.enterLocalPassiveMode();
            ftpClient.setFileTransferMode(FTPClient.STREAM_TRANSFER_MODE);
            // Commands sent after this point, including login and the remote file name, are
            // encoded as GBK.
            ftpClient.setControlEncoding("gbk");		
            if (ftpClient.login(username, password)) { 
            	Log.i(LogTag, "连接ftp成功");
            	ftpClient.setFileType(FTPClient.BINARY_FILE_TYPE); 
                isConnected = true;  
            }else{
            	Log.e(LogTag, "连接ftp失败，可能用户名或密码错误");	
            	try {
            		disconnect(ftpClient);
				} catch (Exception e) {
					e.printStackTrace();
				}
            }        
		} catch (IOException e) {
			 Log.e(LogTag, "连接失败，可能ip或端口错误"+e.toString());	
			 disconnect(ftpClient);
		}
    	return isConnected;
    }
    //远程服务器文件名，完整路径的本地文件
   public static boolean storeFile(FTPClient ftpClient,String saveName,String LocalFilePath){
	   boolean isStored = false;
	   try {
		    File file = new File(LocalFilePath);
			try (FileInputStream in = new FileInputStream(file)) {
			 // saveName is resolved against the working directory that upload changed to.
			 if(ftpClient.storeFile(saveName, in)){
				 isStored = true;
				 Log.i(LogTag, "上传成功");
			 }else{
				 Log.e(LogTag, "上传失败");
			 }	
			}
		} catch (IOException e) {
			Log.e(LogTag, "上传失败 "+e.toString());	
		}
	   	// This runs whether the transfer succeeded or failed, so storeFile always leaves the
	   	// client closed.
	   	disconnect(ftpClient);  
	   	return isStored;
   }

}
