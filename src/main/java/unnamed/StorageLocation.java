/*
 * Lists storage locations that StorageManager maps to folders; Temp, USER, BindFile and Logs also
 * serve as folder names.
 */
package unnamed;

public enum StorageLocation {
	AppAssetFile, 
	AppPathFile, 
	UserPicrute, 
	Temp, 
	Logs, 
	USER, 
	SdCard, 
	BindFile;
}
