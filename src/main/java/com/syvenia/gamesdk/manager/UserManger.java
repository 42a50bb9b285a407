/*
 * Keeps a list of saved username and password pairs in memory and mirrors it to an encrypted file
 * on external storage. GetInstance creates the single instance lazily, without locking, and calls
 * Init, which decrypts the file and parses it into User objects. AddUser and DeleteUser edit the
 * list and then rewrite the whole file through UpdateLoadUsers. Before encryption the text has the
 * form name:pwd;name:pwd, so two accounts become alice:p1;bob:p2.
 */
package com.syvenia.gamesdk.manager;

import android.os.Environment;
import android.util.Log;

import com.syvenia.gamesdk.common.Crypt;
import com.syvenia.gamesdk.data.User;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class UserManger {

	private static UserManger mInstance;
	private static String Tag="UserManger";
	private static String mUsersFileName="/Android/data/code/ym/y_m_db_us";
	private List<User> mUsers=new ArrayList<User>();
	
	public static UserManger GetInstance(){
		if (mInstance==null){
			mInstance=new UserManger();
			mInstance.Init();
		}
		return mInstance;
	}
	
	/**
	 * A second call after GetInstance appends the file's entries to the list again. When storage
	 * is not mounted, or the file is missing or empty, the list is left as it is.
	 */
	public void Init(){
		if(mUsers==null){
			mUsers=new ArrayList<User>();
		}
		
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			Log.e(Tag,"user init error , sd card not present");
		}else{
			File userfile=new File(Environment.getExternalStorageDirectory()
					.getAbsoluteFile() + mUsersFileName);
			
			if(userfile.exists()){
				int fileLength=(int)userfile.length();
				
				if(fileLength!=0){
					byte[] enBytes=new byte[fileLength+10];
					byte[] sourceBytes=null;
					try {
						FileInputStream userIn=new FileInputStream(userfile);
						int reNum=userIn.read(enBytes,0,fileLength);
						userIn.close();
						
						if(reNum!=-1){
							// Only the reNum bytes actually read are decrypted; the ten spare
							// bytes of the buffer are not passed on.
							sourceBytes=Crypt.GetInstance().Decrypt(enBytes, 0, reNum);
						}
						
						String temBytes=new String(sourceBytes,"utf-8");
						
						if(temBytes!=null&&!"".equals(temBytes)){
							String[] accountS=temBytes.split(";");
							
							if(accountS!=null&&accountS.length>0){
								for(int i=0;i<accountS.length;i++){
									// Entries without a colon are skipped, and anything after a
									// second colon is dropped, so a:b:c yields user a with
									// password b.
									String[] usp=accountS[i].split(":");
									
									if(usp!=null&&usp.length>1){
										User user=new User(usp[0],usp[1]);
										mUsers.add(user);
									}
								}
							}
						}
						
					} catch (Exception ex) {
						Log.e(Tag,ex.getLocalizedMessage());
					}
					
				}
			}
		}	
		
	}
	
	/**
	 * A null or empty name returns false and changes nothing, and a null password is stored as
	 * empty. An entry with the same name is removed and the new one appended, so the latest
	 * addition is last. The result is whether the file write succeeded, but the list keeps the
	 * change even when the write fails.
	 */
	public boolean AddUser(String userName,String pwd){
		boolean rez=false;
		if(userName!=null&&!"".equals(userName)){
			if(pwd==null){
				pwd="";
			}
			int oldFlag=-1;
			
			for(int i=0;i<mUsers.size();i++){
				String temName=mUsers.get(i).mUserName;
				
				if(temName!=null&&temName.equals(userName)){
					oldFlag=i;
					break;
				}
			}
			
			if(oldFlag!=-1){
				mUsers.remove(oldFlag);
			}
			
			User user=new User(userName,pwd);
			mUsers.add(user);
			rez=UpdateLoadUsers();
			
		}
		return rez;
	}
	
	public void DeleteUser(String userName){
		
		if(userName!=null&&!"".equals(userName)){
			int oldFlag=-1;
			
			for(int i=0;i<mUsers.size();i++){
				String temName=mUsers.get(i).mUserName;
				
				if(temName!=null&&temName.equals(userName)){
					oldFlag=i;
					break;
				}
			}
			
			if(oldFlag!=-1){
				mUsers.remove(oldFlag);
			}
			
			// The file is rewritten even when no entry matched.
			UpdateLoadUsers();
			
		}
		
		return ;
	}
	
	/**
	 * Returns the live list, so edits made by callers change this manager's state but reach the
	 * file only on the next add or delete.
	 */
	public List<User> GetUsers(){
		return mUsers;
	}
	
	
	private boolean UpdateLoadUsers(){
		boolean rez=false;
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			Log.e(Tag,"UpdateLoadUsers error , sd card not present");
		}else{
			try{
    			File userfile=new File(Environment.getExternalStorageDirectory()
    					.getAbsoluteFile() + mUsersFileName);
    			
    			File userDir=userfile.getParentFile();
    			
    			if(!userDir.exists()){
    				userDir.mkdirs();
    			}
    			// The old file is deleted and recreated before writing, so an empty list leaves a
    			// file holding the encryption of an empty string.
    			if(userfile.exists()){
    				userfile.delete();
    			}
    			
    			userfile.createNewFile();   			
    			FileOutputStream fileWriter =new FileOutputStream(userfile);
        		
        		String userContent="";
        		User tempUser=null;
        		
        		for(int i=0;i<mUsers.size();i++){
        			tempUser=mUsers.get(i);
        			
        			if(i==mUsers.size()-1){
        				userContent+=tempUser.mUserName+":"+tempUser.mPassword;
        			}else{
        				userContent+=tempUser.mUserName+":"+tempUser.mPassword+";";
        			}
        		}
        		byte[] sourceBytes=userContent.getBytes("utf-8");
        		byte[] encryptedBytes=Crypt.GetInstance().Encrypt(sourceBytes);
        		
        		fileWriter.write(encryptedBytes);
        		fileWriter.flush();
        		fileWriter.close();   
				rez=true;
				
				
			}catch(Exception ex){
				Log.e(Tag,"UpdateLoadUsers error "+ex.getLocalizedMessage());
			}
		}
		return rez;
	}
	
	
}
