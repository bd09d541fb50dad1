/*
 * Builds an audio-file editor by giving the shared file editor it extends the fixed extension
 * "bin"; it adds nothing else.
 */
package com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors;

import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.AudioFilePreparedConfig;

/**
 * audio file editor
 */
public class AudioFileConfigEditor extends FileConfigEditor<AudioFilePreparedConfig>
{
	private static final String FILE_EXT = "bin";

	public AudioFileConfigEditor()
	{
		super(FILE_EXT);
	}
}
